/*
 * Stores one calculation record (expression, display text, result, time and an optional note) as a
 * LitePal model, so inherited LitePalSupport methods persist it by its fields. It also implements
 * Parcelable so a record can pass between components; writeToParcel and the Parcel constructor
 * share one field order.
 */
package com.example.simplecalculate.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.TypedParcelCreator;

import org.litepal.crud.LitePalSupport;

/**
 *  计算式 & 结果
 */
public class DataBaseCalculate extends LitePalSupport implements Parcelable {
    private int id;
    private String calculateExpression;
    private String calculateDisplay;
    private String calculateResult;
    private String calculateTime;
    private String noteStr;

    // 构造函数
    public DataBaseCalculate() {
    }

    public String getCalculateDisplay() {
        return calculateDisplay;
    }

    public String getCalculateExpression() {
        return calculateExpression;
    }

    public String getCalculateResult() {
        return calculateResult;
    }

    public String getCalculateTime() {
        return calculateTime;
    }

    public int getId() {
        return id;
    }

    public String getNoteStr() {
        return noteStr;
    }

    public void setCalculateDisplay(String calculateDisplay) {
        this.calculateDisplay = calculateDisplay;
    }

    public void setCalculateExpression(String calculateExpression) {
        this.calculateExpression = calculateExpression;
    }

    public void setCalculateResult(String calculateResult) {
        this.calculateResult = calculateResult;
    }

    public void setCalculateTime(String calculateTime) {
        this.calculateTime = calculateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoteStr(String noteStr) {
        this.noteStr = noteStr;
    }

    @Override
    public String toString() {
        return "DataBaseCalculate{" +
                "id=" + id +
                ", calculateExpression='" + calculateExpression + '\'' +
                ", calculateDisplay='" + calculateDisplay + '\'' +
                ", calculateResult='" + calculateResult + '\'' +
                ", calculateTime='" + calculateTime + '\'' +
                '}';
    }

    // 实现 Parcelable 接口
    public DataBaseCalculate(Parcel in) {
        // Reads id, then the five strings, in the order writeToParcel writes them. All five are
        // strings, so reordering either side assigns values to the wrong fields without any error.
        id = in.readInt();
        calculateExpression = in.readString();
        calculateDisplay = in.readString();
        calculateResult = in.readString();
        calculateTime = in.readString();
        noteStr = in.readString();
    }

    public static final Creator<DataBaseCalculate> CREATOR = new TypedParcelCreator(27);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format shared with the Parcel constructor; a null string is
        // written and read back as null.
        dest.writeInt(id);
        dest.writeString(calculateExpression);
        dest.writeString(calculateDisplay);
        dest.writeString(calculateResult);
        dest.writeString(calculateTime);
        dest.writeString(noteStr);
    }
}
