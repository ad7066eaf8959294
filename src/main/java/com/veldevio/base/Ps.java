package com.veldevio.base;

// Values provided by the native cal_lib library
public class Ps {
    static {
        // Runs once when the class initializes, and the native getters need this library loaded.
        System.loadLibrary("cal_lib");
    }
    public native String getP1();
    public native String getP2();
    public native String getP3();
}
