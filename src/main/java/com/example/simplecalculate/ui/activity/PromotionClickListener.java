/*
 * Click handler for PromotionActivity. Kind 0 opens MainHomeActivity, and any other kind opens
 * WebActivity with a privacy policy title and a URL read through
 * DeviceUiUtils.readEncryptedProperty. Both paths finish the promotion activity after starting the
 * next one, so back does not return to it.
 */
package com.example.simplecalculate.ui.activity;

import android.content.Intent;
import android.view.View;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import app.layout.DeviceUiUtils;

public final class PromotionClickListener implements View.OnClickListener {
    public final int kind;
    public final PromotionActivity activity;

    public PromotionClickListener(PromotionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PromotionActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int unsetValue = PromotionActivity.UNSET_VALUE;
                activity.startActivity(new Intent(activity, MainHomeActivity.class));
                activity.finish();
                break;
            }
            default: {
                int unsetValue = PromotionActivity.UNSET_VALUE;
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", activity.getString(R.string.str_privacy_policy));
                // Only two extras are set: the localized policy title under "title" and the
                // property value under "url".
                intent.putExtra("url", DeviceUiUtils.readEncryptedProperty(activity, "parameter10"));
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }
}
