/*
 * Receives splash ad events for AdActivity. It shows the ad once it has loaded. When the ad is
 * shown, it reveals the skip view and counts that day's impressions in shared preferences. It
 * leaves the ad screen when the ad closes or fails to load, and ignores ticks and clicks.
 */
package com.example.simplecalculate.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.beizi.fusion.AdListener;

import app.logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AdEventListener implements AdListener {

    public final AdActivity activity;

    public AdEventListener(AdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // If splashAd is still null, the loaded ad is not shown.
        if (activity.splashAd != null) {
            activity.splashAd.show(activity.adContainer); // 显示开屏广告
        }

    }

    @Override
    public void onAdShown() {
        if (PromotionActivity.shouldShowPromotion()) {
            activity.skipView.setVisibility(View.VISIBLE);
        }
        //记录广告展示次数
        SharedPreferences sharePreferences = activity.getApplicationContext().getSharedPreferences("activity_launch_stats", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String lastDate =  sharePreferences.getString("A1d_last_date",null);
        int launchCountToday =  sharePreferences.getInt("A1d_launch_count",0);

        // The count resets to 1 on the first impression of a new day or when no date is stored.
        // Otherwise it grows by one: a stored date of today with count 3 becomes 4. The date
        // follows the device's default locale and time zone.
        launchCountToday = today.equals(lastDate) ? launchCountToday + 1 : 1;

        editor.putString("A1d_last_date", today);
        editor.putInt("A1d_launch_count", launchCountToday);
        editor.apply();
    }

    @Override
    public void onAdTick(long l) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {
        // The resumed flag decides the outcome. If it is already set, the screen finishes now;
        // otherwise only the flag is set and the activity stays open.
        if (activity.resumed){
            activity.finish();
        }else {
            activity.resumed = true;
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger2.logger.log("Ad广告 onAdFailedToLoad():%s",errorCode);
        //进入到下个页面
        activity.finish();
        activity.startActivity(new Intent(activity, PromotionActivity.class));
        activity.finish();

    }

}
