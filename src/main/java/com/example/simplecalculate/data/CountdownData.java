/*
 * Models one countdown event: a name, a target date, the distance to it in days and in
 * milliseconds, category and cycle numbers, and display flags. Gson reads and writes it under the
 * keys given by @SerializedName. As a Parcelable, its writer and its Parcel constructor must agree
 * on field order. The two convenience constructors derive the distance fields, one from a date
 * string through AppUtils and one from a day offset that also builds the date string.
 */
package com.example.simplecalculate.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.layout.AppUtils;
import app.layout.StringUtils;
import app.storage.TypedParcelCreator;

public class CountdownData implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("countdownName")
    private String countdownName; //倒计时名称

    @SerializedName("targetDate")
    private String targetDate; //特定日期

    /**
     * Whole days to the target; it changes only through the constructors or setDistanceDay.
     */
    @SerializedName("distanceDay")
    private int distanceDay;

    @SerializedName("distanceTime")
    private long distanceTime; //时间差（毫秒）

    @SerializedName("type")
    private int type;//事件类别

    @SerializedName("cycleType")
    private int cycleType; //循环类型

    @SerializedName("cycleNumber")
    private int cycleNumber; //循环次数

    @SerializedName("topTag")
    private boolean topTag;//是否是顶部数据

    @SerializedName("hidden")
    private boolean hidden; //是否隐藏显示

    @SerializedName("minusTag")
    private boolean minusTag;//是否倒计时

    @SerializedName("memoText")
    private String memoText; //记录文本

    public CountdownData() {
    }

    // 自定义 Parcelable.Creator
    public static final Creator<CountdownData> CREATOR = new TypedParcelCreator(26);

    // 从 Parcel 读取数据
    public CountdownData(Parcel in) {
        // Reads in exactly the order writeToParcel writes: four ints, three boolean bytes, two
        // strings, a long, an int and a string; any mismatch shifts every later read.
        id = in.readInt();
        type = in.readInt();
        cycleType = in.readInt();
        cycleNumber = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        topTag = in.readByte() != 0;
        hidden = in.readByte() != 0;
        minusTag = in.readByte() != 0;
        countdownName = in.readString();
        targetDate = in.readString();
        distanceTime = in.readLong();
        distanceDay = in.readInt();
        memoText = in.readString();
    }

    public String getCountdownName() {
        return countdownName;
    }

    public int getCycleNumber() {
        return cycleNumber;
    }

    public int getCycleType() {
        return cycleType;
    }

    public int getDistanceDay() {
        return distanceDay;
    }

    public long getDistanceTime() {
        return distanceTime;
    }

    public int getId() {
        return id;
    }

    public String getMemoText() {
        return memoText;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public int getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isMinusTag() {
        return minusTag;
    }

    public boolean isTopTag() {
        return topTag;
    }

    public void setCountdownName(String countdownName) {
        this.countdownName = countdownName;
    }

    public void setCycleNumber(int cycleNumber) {
        this.cycleNumber = cycleNumber;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public void setDistanceDay(int distanceDay) {
        this.distanceDay = distanceDay;
    }

    public void setDistanceTime(long distanceTime) {
        this.distanceTime = distanceTime;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemoText(String memoText) {
        this.memoText = memoText;
    }

    public void setMinusTag(boolean minusTag) {
        this.minusTag = minusTag;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
        // Parses the new date and refreshes distanceTime as the milliseconds until it, so that
        // value follows the date.
        Calendar calendar = AppUtils.parseToCalendar(targetDate);
        this.distanceTime = StringUtils.millisUntil(calendar);
    }

    public void setTopTag(boolean topTag) {
        this.topTag = topTag;
    }

    public void setType(int type) {
        this.type = type;
    }

    // 将对象写入 Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format; change it only together with the Parcel constructor.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(cycleType);
        dest.writeInt(cycleNumber);
        // Writes 1 for true and 0 for false, matching the != 0 check on read.
        dest.writeByte((byte) (topTag ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (minusTag ? 1 : 0));
        dest.writeString(countdownName);
        dest.writeString(targetDate);
        dest.writeLong(distanceTime);
        dest.writeInt(distanceDay);
        dest.writeString(memoText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CountdownData(int id, int type, String countdownName, String  targetDate) {
        this.id = id;
        this.countdownName = countdownName;
        this.targetDate = targetDate;
        // distanceTime is that many whole days in milliseconds, e.g. 3 days gives 3 × 86,400,000 =
        // 259,200,000 ms.
        this.distanceDay = AppUtils.getDaysUntil(targetDate);
        this.distanceTime = distanceDay * 24 * 60 * 60 * 1000L;
        this.type = type;
        this.cycleType = 0;
        this.cycleNumber = 0;
        this.topTag = false;//トップグループに属すかどうか
        // This constructor starts hidden, unlike the day-offset one below.
        this.hidden = true;
        this.minusTag = true;
        this.memoText = "";
    }

    public CountdownData(int id, int type, String countdownName, int daysUntil) {
        this.id = id;
        this.countdownName = countdownName;

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Shifts the current date and time of day by daysUntil days, so 5 at 14:30 yields the date
        // five days later at 14:30; a negative value moves into the past.
        calendar.add(Calendar.DAY_OF_MONTH, daysUntil);
        // 格式化Date为字符串
        this.targetDate = sdf.format(calendar.getTime());
        this.distanceDay = daysUntil;
        // Same rule as above: -2 days gives -172,800,000 ms.
        this.distanceTime = daysUntil * 24 * 60 * 60 * 1000L;
        this.type = type;
        this.cycleType = 0;
        this.cycleNumber = 0;
        this.topTag = false;//是否属于最高组
        this.hidden = false;//显示默认设置
        this.minusTag = true;
        this.memoText = "";
    }
}
