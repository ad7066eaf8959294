/*
 * Holds usage counters for one menu function: a total count plus separate day, month and year
 * counts, each paired with a period string. The Gson keys come from the annotations, so the JSON
 * keys day, mon and year map to dayStr, monStr and yearStr.
 */
package com.example.simplecalculate.ui.menu.data;

import com.google.gson.annotations.SerializedName;

// 统计项数据
public class MenuStatisticalData {
    /**
     * The fields are package-private, so code in this package can read or set them without going
     * through the accessors.
     */
    @SerializedName("id")
    long id;
    @SerializedName("count")
    long count;      // 使用总次数
    /**
     * MenuData.setFunCode fills this with the function's enum constant name.
     */
    @SerializedName("funName")
    String funName; // 功能名称
    @SerializedName("day")
    String dayStr; // 每天
    @SerializedName("dayCount")
    long dayCount;
    @SerializedName("mon")
    String monStr;
    @SerializedName("monCount")
    long monCount;
    @SerializedName("year")
    String yearStr;
    @SerializedName("yearCount")
    long yearCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public long getDayCount() {
        return dayCount;
    }

    public void setDayCount(long dayCount) {
        this.dayCount = dayCount;
    }

    public String getMonStr() {
        return monStr;
    }

    public void setMonStr(String monStr) {
        this.monStr = monStr;
    }

    public long getMonCount() {
        return monCount;
    }

    public void setMonCount(long monCount) {
        this.monCount = monCount;
    }

    public String getYearStr() {
        return yearStr;
    }

    public void setYearStr(String yearStr) {
        this.yearStr = yearStr;
    }

    public long getYearCount() {
        return yearCount;
    }

    public void setYearCount(long yearCount) {
        this.yearCount = yearCount;
    }
}
