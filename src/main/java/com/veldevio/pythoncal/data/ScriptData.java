/*
 * Record for one saved script, read by both the history and the favourite lists through its flags.
 * It carries timestamps, title, description, result, image path and the code itself. The code
 * lives in codes: its first element is either the source text or, when source is true, an id that
 * getCode resolves through ScriptCodeLoader. Instances travel as a Parcel, with writeToParcel and
 * the Parcel constructor sharing one field order, and they compare equal by id, codeType,
 * timestamp and updateTime alone.
 */
package com.veldevio.pythoncal.data;

import app.storage.TypedParcelCreator;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import scripts.ScriptCodeLoader;

/**
 * 这个是历史记录和收藏功能的数据存储库
 */
@Keep
public class ScriptData implements Parcelable {
    /**
     * Creator Android uses to rebuild instances from a Parcel.
     */
    public static final Creator<ScriptData> CREATOR = new TypedParcelCreator(0);
    private long id;
    private long takeTime;
    private boolean favoriteFlag;
    private boolean historyFlag;
    private int codeType;
    private String flagType;
    private long timestamp;
    private String dateTime;
    private long updateTime;
    private String title;
    private String dec;
    public List<String> uiJsons;
    private long number;
    private boolean safeFlag;

    // 是否使用codeId的形式存储代码
    private boolean source = false;
    /**
     * Starts as an empty list so setCode can insert before any other setter runs; setCodes or the
     * Parcel constructor can replace it with null.
     */
    private List<String> codes = new ArrayList<>();
    private String code_sha256;
    private String result;
    private long groupId;

    @SerializedName("imagePath")
    private String imagePath;

    // 关键方法：获取代码（如果使用codeId，则通过ScriptCodeLoader加载）
    public String getCode(Context context) {
        // Without source, codes[0] is returned as the text itself. With source, codes[0] is passed
        // to ScriptCodeLoader as an id, or an empty string when codes is null or empty. An empty
        // list, or a load that gives an empty result, turns into the marker "#null".
        if (!source) {
            return codes != null && !codes.isEmpty() ? codes.get(0) : "#null";
        }

        // 通过ScriptCodeLoader按codeId加载代码
        String loadCode = ScriptCodeLoader.loadCode(context, codes != null && !codes.isEmpty() ? codes.get(0) : "");
        return TextUtils.isEmpty(loadCode) ? "#null" : loadCode;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getCode_sha256() {
        return code_sha256;
    }

    public List<String> getCodes() {
        return codes;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDec() {
        return dec;
    }

    public String getFlagType() {
        return flagType;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getNumber() {
        return number;
    }

    public String getResult() {
        return result;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUiJsons() {
        return uiJsons;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isFavoriteFlag() {
        return favoriteFlag;
    }

    public boolean isHistoryFlag() {
        return historyFlag;
    }

    public boolean isSafeFlag() {
        return safeFlag;
    }

    public boolean isSource() {
        return source;
    }

    public void setCode(String code) {
        // Inserts at index 0 rather than replacing, so the new code is what getCode returns and
        // older entries shift back; for example ["a"] followed by setCode("b") gives ["b","a"].
        // codes must be non-null here.
        this.codes.add(0, code);
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setCode_sha256(String code_sha256) {
        this.code_sha256 = code_sha256;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setFavoriteFlag(boolean favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public void setFlagType(String flagType) {
        this.flagType = flagType;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setHistoryFlag(boolean historyFlag) {
        this.historyFlag = historyFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSafeFlag(boolean safeFlag) {
        this.safeFlag = safeFlag;
    }

    public void setSource(boolean source) {
        this.source = source;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUiJsons(List<String> uiJsons) {
        this.uiJsons = uiJsons;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and the Parcel constructor reads the same sequence, so
        // adding or moving a field means changing both. Each boolean goes out as one byte, 1 or 0.
        dest.writeLong(id);
        dest.writeInt(codeType);
        dest.writeString(flagType);
        dest.writeLong(timestamp);
        dest.writeString(dateTime);
        dest.writeLong(updateTime);
        dest.writeString(title);
        dest.writeString(dec);
        dest.writeByte((byte) (source ? 1 : 0));
        dest.writeStringList(codes);
        dest.writeString(code_sha256);
        dest.writeString(result);
        dest.writeLong(takeTime);
        dest.writeByte((byte) (favoriteFlag ? 1 : 0));
        dest.writeByte((byte) (historyFlag ? 1 : 0));
        dest.writeLong(number);
        dest.writeByte((byte) (safeFlag ? 1 : 0));
        dest.writeStringList(uiJsons);
        dest.writeLong(groupId);
        dest.writeString(imagePath);
    }

    public ScriptData(Parcel in) {
        // Reads in exactly writeToParcel's order; any byte other than 0 reads back as true.
        id = in.readLong();
        codeType = in.readInt();
        flagType = in.readString();
        timestamp = in.readLong();
        dateTime = in.readString();
        updateTime = in.readLong();
        title = in.readString();
        dec = in.readString();
        source = in.readByte() != 0;
        // createStringArrayList returns null when null was written, so codes can be null after
        // unparcelling.
        codes = in.createStringArrayList();
        code_sha256 = in.readString();
        result = in.readString();
        takeTime = in.readLong();
        favoriteFlag = in.readByte() != 0;
        historyFlag = in.readByte() != 0;
        number = in.readLong();
        safeFlag = in.readByte() != 0;
        uiJsons = in.createStringArrayList();
        groupId = in.readLong();
        imagePath = in.readString();
    }

    /**
     * Leaves codes as an empty list and every other field at its Java default, with source false.
     */
    public ScriptData() {
    }

    @Override
    public boolean equals(Object o) {   // 判断是否相同，标准的equals方法
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScriptData entity = (ScriptData) o;
        // Only these four fields count, so two records with the same id and times but a different
        // title or code are equal. hashCode hashes the same four fields, which keeps hash-based
        // collections consistent with equals.
        return id == entity.id &&
                codeType == entity.codeType &&
                timestamp == entity.timestamp &&
                updateTime == entity.updateTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, codeType, timestamp, updateTime);
    }

}
