/*
 * Holds one menu entry's usage report as private fields with getter and setter pairs. It has an
 * overall count and year, month and day counts, each next to its own string field, plus the
 * entry's CalFun, its name, and the identifying and signing strings. The setters store values as
 * given, with no checks.
 */
package com.example.simplecalculate.data;

import com.example.simplecalculate.ui.menu.data.CalFun;

import java.sql.Timestamp;


/** One menu entry's usage counts posted by SendMenuWork. */
public class MenuCountData {
    private long id;
    private String appVer;
    /**
     * A java.sql.Timestamp is mutable, and getDatetime returns the stored object itself, so a
     * caller that changes it changes this report's time.
     */
    private Timestamp datetime;
    /**
     * Counts are longs that start at 0, and any value is accepted, including a negative one.
     */
    private long count;
    private String yearStr;
    private long yearCount;
    private String monStr;
    private long monCount;
    private String dayStr;
    private long dayCount;
    /**
     * calFun is also held by reference; funName is a separate string that nothing here keeps in
     * step with it.
     */
    private CalFun calFun;
    private String funName;
    private String appId;
    private String deviceId;
    private String key;
    private String sign;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public Timestamp getDatetime() {
        return datetime;
    }

    public void setDatetime(Timestamp datetime) {
        this.datetime = datetime;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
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

    public CalFun getCalFun() {
        return calFun;
    }

    public void setCalFun(CalFun calFun) {
        this.calFun = calFun;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
