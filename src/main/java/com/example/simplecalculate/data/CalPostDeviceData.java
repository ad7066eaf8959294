/*
 * Holds the device and launch statistics for one upload as private fields, each read and written
 * only through its getter and setter pair. The counts are ints, and every other value except
 * sdkVersion is kept as text, so dates, sizes and configuration arrive already formatted. The
 * setters store exactly what they are given, with no check, trimming or conversion.
 */
package com.example.simplecalculate.data;

/** Device and launch statistics posted by RequestWork. */
public class CalPostDeviceData {
    /**
     * Counts start at 0 and the string fields at null until their setters run, so a partly filled
     * object still carries those defaults.
     */
    private int dayCount;
    private int monthCount;
    private int yearCount;
    private int appLaunchCount;
    private String detailsCount;
    private String appId;
    private String datetime;
    private String mobileModel;
    /**
     * sdkVersion is the only numeric device field; the app version next to it is text.
     */
    private int sdkVersion;
    private String appVersion;
    private String deviceId;
    private String calConfig;
    private String otherInfo;
    private String installTime;
    private String mobileSize;
    /**
     * key and sign are plain strings held like the rest, and nothing here computes or checks them.
     */
    private String key;
    private String sign;

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public int getYearCount() {
        return yearCount;
    }

    public void setYearCount(int yearCount) {
        this.yearCount = yearCount;
    }

    public int getAppLaunchCount() {
        return appLaunchCount;
    }

    public void setAppLaunchCount(int appLaunchCount) {
        this.appLaunchCount = appLaunchCount;
    }

    public String getDetailsCount() {
        return detailsCount;
    }

    public void setDetailsCount(String detailsCount) {
        this.detailsCount = detailsCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCalConfig() {
        return calConfig;
    }

    public void setCalConfig(String calConfig) {
        this.calConfig = calConfig;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getInstallTime() {
        return installTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public String getMobileSize() {
        return mobileSize;
    }

    public void setMobileSize(String mobileSize) {
        this.mobileSize = mobileSize;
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
