package com.example.simplecalculate.base;

import app.logging.Logger2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.ui.activity.AdActivity;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

// 当用户再次进入首页的时候，直接跳转至广告页面
public class BaseActivity extends AppCompatActivity {
    /**
     * Starts true and is reset on every onResume to the negation of whether an ad was started.
     * After an ad is launched it becomes false, so the next resume passes false and cannot launch
     * another one.
     */
    public boolean isFirstLaunch = true;

    /**
     * 获取安装时间数据
     *
     * @param appCompatActivity activity
     * @return {@link CountdownData}
     */
    public static CountdownData getInstallCountdown(AppCompatActivity appCompatActivity) {
        // Stays null when no install data is stored, when the stored text is blank, or when
        // parsing fails.
        CountdownData installCountdown = null;
        try {
            // The stored value is a JSON list, and only its first element is used as the install
            // record.
            String ku = nd.x(appCompatActivity).v("countdown_list_install");//安装时间
            if (DeviceUiUtils.areAllNotEmpty(ku)) {
                List<CountdownData> list = new Gson().fromJson(ku, new TypeToken<List<CountdownData>>() {
                }.getType());
                // An empty JSON list throws here, and the catch below turns that into a null
                // result.
                installCountdown = list.get(0);
                AppUtils.refreshCountdownDate(installCountdown);
            }
            if (installCountdown == null) Logger2.INSTANCE.log("获取安装时间失败，结果为空");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.INSTANCE.log("安装时间解析时间发生异常");
        }
        return installCountdown;
    }

    /**
     * 显示广告如果必要
     *
     * @param activity              活动
     * @param installCountdown      安装倒计时
     * @param isFirstLaunchFromCold 是否首次启动
     * @return boolean True:启动了广告
     */
    public static boolean showAdIfNeeded(AppCompatActivity activity, CountdownData installCountdown, Boolean isFirstLaunchFromCold) {
        try {
            // All three conditions must hold. A missing install record counts as a distance of 1
            // so it never blocks, and the absolute value means only a distance of 0 blocks.
            // Example: with mdC = 3 and 3 launches today, no ad is shown.
            boolean shouldShowAd = CalculateConstants.startupCount > 8
                    && Math.abs(installCountdown == null ? 1 : installCountdown.getDistanceDay()) > 0
                    && CalculateConstants.mdC > getLaunchCountToday(activity);
            if (isFirstLaunchFromCold && shouldShowAd) {
                activity.startActivity(new Intent(activity, AdActivity.class));
                return true;
            } else {
                int startTime = Math.abs(installCountdown != null ? installCountdown.getDistanceDay() : 1);
                int count = getLaunchCountToday(activity);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MainActivity", "启动广告出现异常");
        }
        return false;
    }

    /**
     * 从共享首选项获取今日启动计数
     *
     * @param activity 活动
     * @return int
     */
    public static int getLaunchCountToday(Activity activity) {
        // This method only reads the counter; nothing in this file writes it.
        SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("activity_launch_stats", MODE_PRIVATE);
        SimpleDateFormat sdfToday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String todayDate = sdfToday.format(new Date());
        String todayFinalDate = sharedPreferences.getString("A1d_last_date", null);
        // 记录的日期不是今天时计数为0
        return todayDate.equals(todayFinalDate) ? sharedPreferences.getInt("A1d_launch_count", 0) : 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        CountdownData installCountdown = BaseActivity.getInstallCountdown(this);
        // Ads are considered only when msdC is positive; otherwise isFirstLaunch is never
        // changed.
        if (CalculateConstants.msdC > 0)
            isFirstLaunch = !showAdIfNeeded(this, installCountdown, isFirstLaunch);
    }
}
