/*
 * Handles button clicks in the activity's dialogs, with the type code choosing the action and
 * every action ending by dismissing the dialog. Type 0 opens a help page in WebActivity, and 1
 * turns off the fraction dialog and navigates to page 0. Types 2 and the default both change the
 * stored countdown's cycle number and save it, and the default also opens an app store page.
 */
package com.example.simplecalculate.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.navigation.ActivityKt;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.ui.activity.WebActivity;
import com.google.gson.Gson;
import app.logging.Logger2;

import app.layout.DeviceUiUtils;
import app.layout.MarketUtils;

public final class HomeDialogClickListener implements View.OnClickListener {
    public final int type;
    public final MainHomeActivity activity;
    public final AlertDialog dialog;

    public HomeDialogClickListener(MainHomeActivity activity, AlertDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        MainHomeActivity activity = this.activity;
        switch (this.type) {
            case 0:
                {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("title", activity.getString(2132017257));
                    // Chinese locales get the Chinese help file opened at a section anchor; all
                    // other locales get the English file without an anchor.
                    intent.putExtra("url", DeviceUiUtils.isChineseLocale(activity.getApplication()) ? "file:///android_asset/helpCN.html#3-分数运算" : "file:///android_asset/helpEn.html");
                    activity.startActivity(intent);
                    dialog.dismiss();
                    return;
                }
            case 1:
                // This listener sets the flag only on CalculateConstants and writes nothing to
                // preferences.
                CalculateConstants.fractionDialogEnable = false;
                activity.navigateToPage(ActivityKt.findNavController(activity, R.id.f_menu_nav_host_fragment_content_main_home), 0);
                dialog.dismiss();
                return;
            case 2:
                {
                    CountdownData countdownData = activity.countdownData;
                    // The new cycle number is three times the absolute day distance; for example,
                    // a distance of -5 days gives 15.
                    countdownData.setCycleNumber(Math.abs(countdownData.getDistanceDay()) * 3);
                    Object[] args = {activity.countdownData.getCycleNumber(), new Gson().toJson(activity.countdownData)};
                    Logger2.LOG.log("showMarketDialog:%s \u70b9\u51fb\u53d6\u6d88%s", args);
                    activity.saveCountdown(activity.countdownData);
                    dialog.dismiss();
                    return;
                }
            default:
                // Adds 730 to the current cycle number, so 15 becomes 745, and saves the countdown
                // before the store opens.
                activity.countdownData.setCycleNumber(activity.countdownData.getCycleNumber() + 730);
                activity.saveCountdown(activity.countdownData);
                // Only the package named com.example.calculate goes through openMarket, with a
                // named market package for Chinese locales and an empty name for other locales.
                // Any other package uses MarketUtils.openAppStore.
                if ("com.example.calculate".equals(activity.getPackageName())) {
                    DeviceUiUtils.openMarket(activity, activity.getPackageName(), DeviceUiUtils.isChineseLocale(activity.getApplicationContext()) ? "com.huawei.appmarket" : "");
                } else {
                    MarketUtils.openAppStore(activity);
                }
                dialog.dismiss();
                return;
        }
    }
}
