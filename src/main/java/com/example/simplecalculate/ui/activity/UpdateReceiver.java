/*
 * Reads the updateBit flag from an update-check broadcast and shows a long toast only when it is
 * false; a missing flag also reads as false, so the toast appears then too.
 */
package com.example.simplecalculate.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.simplecalculate.R;

/**
 * 接收更新检查结果，无新版本时提示
 */
public final class UpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        boolean updateBit = extras.getBoolean("updateBit");
        if (!updateBit){
            Toast.makeText(context,R.string.no_new,Toast.LENGTH_LONG).show();
        }
    }
}
