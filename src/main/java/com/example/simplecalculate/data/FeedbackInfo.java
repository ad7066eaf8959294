package com.example.simplecalculate.data;

/**
 * One feedback or feature-request submission with the device details sent along; posted as JSON.
 */
public class FeedbackInfo {
    public String androidId;
    public String deviceModel;
    public int sdkVersion;
    public String parameter5;
    public int feedbackType;
    public String time;
    public String contact;
    public String content;
    public String extra;
    public String log;
}
