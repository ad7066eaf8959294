/*
 * Click handler for WebActivity. Kind 0 closes the activity, and any other kind opens an app
 * market page for this app.
 */
package com.example.simplecalculate.ui.activity;

import android.view.View;

import app.layout.DeviceUiUtils;
import app.layout.MarketUtils;

public final class WebClickListener implements View.OnClickListener {
    public final int kind;
    public final WebActivity activity;

    public WebClickListener(WebActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int none = WebActivity.NONE;
                activity.finish();
                break;
            }
            default: {
                int none = WebActivity.NONE;
                activity.getPackageName();
                // Only this exact package name goes through DeviceUiUtils.openMarket; every other
                // package uses MarketUtils.openAppStore.
                if ("com.example.calculate".equals(activity.getPackageName())) {
                    String marketPackage;
                    // For that package, a Chinese locale picks a fixed market package name and any
                    // other locale passes an empty string to openMarket, along with the app's own
                    // package name.
                    if (DeviceUiUtils.isChineseLocale(activity.getApplicationContext())) {
                        marketPackage = "com.huawei.appmarket";
                    } else {
                        marketPackage = "";
                    }

                    DeviceUiUtils.openMarket(activity, activity.getPackageName(), marketPackage);
                } else {
                    MarketUtils.openAppStore(activity);
                }
                break;
            }
        }
    }
}
