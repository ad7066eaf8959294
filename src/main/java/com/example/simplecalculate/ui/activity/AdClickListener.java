/*
 * Handles clicks on the ad screen. Action 0 is the skip control. Any other value opens WebActivity
 * at an address read from a stored property and then closes the ad screen.
 */
package com.example.simplecalculate.ui.activity;

import android.content.Intent;
import android.view.View;

import app.layout.DeviceUiUtils;
import com.example.simplecalculate.R;

public final class AdClickListener implements View.OnClickListener{

    public final AdActivity activity;
    public final int action;

    public AdClickListener(AdActivity activity,int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action){
            case 0:
                // AdCountDownTimer sets skipped once fewer than 7 seconds remain, so earlier
                // clicks do nothing. When skipping is allowed, the promotion screen is started and
                // the ad screen finished.
                if (activity.skipped) {
                    activity.finish();
                    activity.startActivity(new Intent(activity, PromotionActivity.class));
                    activity.finish();
                }
                break;
            default:
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", activity.getString(R.string.payd));
                intent.putExtra("url", DeviceUiUtils.readEncryptedProperty(activity, "parameter10"));
                activity.startActivity(intent);
                activity.finish();
        }
    }
}
