/*
 * Holds one countdown entry: a name, a target date string, the day distance to it, a group, cycle
 * settings, display flags, a memo, an image path and a theme color. Gson maps the annotated fields
 * by the names given in @SerializedName, and Parcelable carries every field, themeColor included,
 * between Android components. The two filling constructors work in opposite directions. One starts
 * from a target date and derives the day count; the other starts from a day count and derives the
 * target date from the current time. equals and hashCode use the same fourteen fields, which is
 * every field except themeColor.
 */
package com.example.simplecalculate.ui.date.data;

import app.storage.TypedParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.layout.AppUtils;

@Keep
public class DateData implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("groupId")
    private long groupId; // 所属组

    @SerializedName("type")
    private int type;       // 类型

    @SerializedName("cycleType")
    private int cycleType;  // 循环类型

    @SerializedName("cycleNumber")
    private int cycleNumber; // 循环次数

    /**
     * Whole days to targetDate. The constructors keep distanceTime equal to this many days in
     * milliseconds, but the setters change each value on its own.
     */
    @SerializedName("distanceDay")
    private int distanceDay; // 天数

    @SerializedName("topTag")
    private boolean topTag; // 是否置顶 default false

    @SerializedName("hidden")
    private boolean hidden; // 隐藏

    @SerializedName("minusTag")
    private boolean minusTag; // 负数显示

    @SerializedName("countdownName")
    private String countdownName;
    @SerializedName("targetDate")
    private String targetDate;
    @SerializedName("distanceTime")
    private long distanceTime;
    @SerializedName("memoText")
    private String memoText;
    @SerializedName("imagePath")
    private String imagePath;

    private int themeColor;
    
    public int getThemeColor() {
        return themeColor;
    }
    
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }
    
    public int getId() {
        return id;
    }

    public int getCycleType() {
        return cycleType;
    }

    public int getCycleNumber() {
        return cycleNumber;
    }

    public int getType() {
        return type;
    }

    public int getDistanceDay() {
        return distanceDay;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getCountdownName() {
        return countdownName;
    }

    public String getMemoText() {
        return memoText;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public long getDistanceTime() {
        return distanceTime;
    }

    public DateData() {}

    /**
     * Builds an entry from a target date string. distanceDay comes from AppUtils.getDaysUntil on
     * that string, and distanceTime comes from distanceDay. id keeps its default of 0, and
     * imagePath stays null.
     */
    public DateData(long groupId, int type, String countdownName,
                    String targetDate)   {

        this.groupId = groupId;

        this.countdownName = countdownName;
        this.targetDate = targetDate;
        this.distanceDay = AppUtils.getDaysUntil(targetDate);
        // Example: 3 days gives 3 * 86400 = 259200, and times 1000L that is 259,200,000 ms.
        this.distanceTime = this.distanceDay * 86400 * 1000L;
        this.type = type;

        this.cycleType = 0;       // 默认关闭
        this.cycleNumber = 0;
        this.topTag = false; // 默认不置顶
        // Entries made from a date start hidden, while the day-count constructor starts them
        // shown.
        this.hidden = true;
        this.minusTag = true;
        this.memoText = "";
    }

    /**
     * Builds an entry from a day offset. The target date is the current date and time moved by
     * distanceDay days, so a negative offset gives a past date.
     */
    public DateData(int id, long groupId, int type,
                    String countdownName, int distanceDay) {

        this.id = id;

        this.groupId = groupId;

        this.countdownName = countdownName;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // 计算目标日期
        calendar.add(Calendar.DATE, distanceDay);
        // Formatted as yyyy-MM-dd HH:mm:ss in the default locale. For example, distanceDay 10
        // taken in the afternoon gives the date ten days ahead with the same clock time.
        this.targetDate = formatter.format(calendar.getTime());
        this.distanceDay = distanceDay;
        this.distanceTime = distanceDay * 86400 * 1000L;

        this.type = type;

        this.cycleType = 0;       // 默认关闭
        this.cycleNumber = 0;
        this.topTag = false; // 默认不置顶
        this.hidden = false;  // 默认显示
        this.minusTag = true;     // 默认使用负数
        this.memoText = "";
    }

    public boolean isTopTag() {
        return topTag;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isMinusTag() {
        return minusTag;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setCountdownName(String countdownName) {
        this.countdownName = countdownName;
    }

    public void setMemoText(String memoText) {
        this.memoText = memoText;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public void setDistanceDay(int distanceDay) {
        this.distanceDay = distanceDay;
    }

    public void setDistanceTime(long distanceTime) {
        this.distanceTime = distanceTime;
    }

    public void setTopTag(boolean topTag) {
        this.topTag = topTag;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setMinusTag(boolean minusTag) {
        this.minusTag = minusTag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCycleNumber(int cycleNumber) {
        this.cycleNumber = cycleNumber;
    }

    // --- 以下是 equals() 和 hashCode() 实现 ---

    /**
     * 判断 DateData 对象内容是否相等。
     *
     * @param o 另一个对象
     * @return 如果两个对象的 id 和关键数据字段都相等，则返回 true
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals a
        // plain DateData.
        if (o == null || getClass() != o.getClass()) return false;

        DateData dateData = (DateData) o;

        return id == dateData.id &&
                groupId == dateData.groupId &&
                type == dateData.type &&
                cycleType == dateData.cycleType &&
                cycleNumber == dateData.cycleNumber &&
                topTag == dateData.topTag && // 布尔值直接比较
                hidden == dateData.hidden && // 布尔值直接比较
                minusTag == dateData.minusTag && // 布尔值直接比较
                distanceTime == dateData.distanceTime &&
                distanceDay == dateData.distanceDay &&
                Objects.equals(countdownName, dateData.countdownName) &&
                Objects.equals(targetDate, dateData.targetDate) &&
                Objects.equals(memoText, dateData.memoText) &&
                Objects.equals(imagePath, dateData.imagePath);
    }

    /**
     * 生成 DateData 对象的哈希码。
     * 当重写了 equals() 方法时，必须同时重写 hashCode() 方法，以保证在基于哈希的集合（如 HashSet）中的正确性。
     *
     * @return 基于 id 和关键数据字段计算出的哈希码
     */
    @Override
    public int hashCode() {
        // Uses the same fourteen fields as equals, so equal entries always hash alike.
        return Objects.hash(
                id
                , groupId
                , type
                , cycleType
                , cycleNumber
                , topTag
                , hidden
                , minusTag
                , countdownName
                , targetDate
                , distanceTime
                , distanceDay
                , memoText
                , imagePath);
    }

    // --- Parcelable 实现 ---

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. DateData(Parcel) reads the same fields in the same
        // order, so adding or moving a field needs the matching change there.
        dest.writeInt(this.id);
        dest.writeLong(this.groupId);
        dest.writeInt(this.type);
        dest.writeInt(this.cycleType);
        dest.writeInt(this.cycleNumber);
        // Each boolean travels as one byte, 1 or 0, and the reader turns any nonzero byte back
        // into true.
        dest.writeByte((byte) (this.topTag ? 1 : 0));
        dest.writeByte((byte) (this.hidden ? 1 : 0));
        dest.writeByte((byte) (this.minusTag ? 1 : 0));
        dest.writeString(this.countdownName);
        dest.writeString(this.targetDate);
        dest.writeLong(this.distanceTime);
        dest.writeInt(this.distanceDay);
        dest.writeString(this.memoText);
        dest.writeString(this.imagePath);
        dest.writeInt(this.themeColor);
    }

    /**
     * Rebuilds an entry from a Parcel filled by writeToParcel. Reading one field out of order
     * would shift every later value.
     */
    public DateData(Parcel in) {
        this.id = in.readInt();
        this.groupId = in.readLong();
        this.type = in.readInt();
        this.cycleType = in.readInt();
        this.cycleNumber = in.readInt();
        this.topTag = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.minusTag = in.readByte() != 0;
        this.countdownName = in.readString();
        this.targetDate = in.readString();
        this.distanceTime = in.readLong();
        this.distanceDay = in.readInt();
        this.memoText = in.readString();
        this.imagePath = in.readString();
        this.themeColor = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels a DateData.
     */
    public static final Creator<DateData> CREATOR = new TypedParcelCreator(4);
}
