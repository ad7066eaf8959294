/*
 * Counts down the ad and promotion screens and finishes the owning activity when time runs out.
 * Each constructor fixes its own duration and action code.
 */
package com.example.simplecalculate.ui.activity;

import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

public final class AdCountDownTimer extends CountDownTimer{

    public final AppCompatActivity activity;
    public final int action;

    public AdCountDownTimer(AdActivity activity){
        // 12 seconds with 1-second ticks. With the 7-second threshold in onTick, skipping becomes
        // possible after about 5 seconds.
        super(12000, 1000);
        this.action = 0;
        this.activity = activity;
    }

    public AdCountDownTimer(PromotionActivity activity){
        // The promotion timer lasts 10 seconds, and its ticks do nothing.
        super(10000, 1000);
        this.action = 1;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (action){
            case 0:
                AdActivity activity1 = (AdActivity)activity;
                activity1.skipped = millisUntilFinished < 7000; // 剩余不足7秒时允许跳过
                break;
            default:
        }

    }

    @Override
    public void onFinish() {
        switch (action){
            case 0:
                AdActivity activity1 = (AdActivity)activity;
                activity1.finish();
                break;
            default:
                activity.finish();
        }

    }
}
