/*
 * Shows an update prompt as a dialog-style activity, reading the release log from the map in
 * StoreHolder.store.updateInfo. When CalculateConstants.forceUpdateEnable is set, it shows only
 * the upgrade button and a fixed message; otherwise it shows cancel and update with the log.
 * Cancel finishes and clears CalculateConstants.updatePending. Update and upgrade both start a
 * background thread running CardViewHolder with code 0, and update first starts UpdateService
 * through startUpdate. The back key never dismisses the dialog; two presses within two seconds end
 * the process.
 */
package com.example.simplecalculate.windows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.service.StoreHolder;
import com.example.simplecalculate.service.UpdateService;

import java.util.HashMap;

import card.CardViewHolder;

/**
 * Dialog-style activity that offers an optional update, or only the upgrade button when
 * CalculateConstants.forceUpdateEnable is set.
 */
public class UpdateDialog extends Activity implements View.OnClickListener {
    public static final int NO_ACTION = 0;
    /**
     * Set by the first startUpdate call and never reset, so later calls on this instance do not
     * start UpdateService again.
     */
    public boolean updating = false;
    public Button cancelButton;
    public Button updateButton;
    public TextView logView;
    public Button upgradeButton;
    /**
     * Starts at 0, so the first back press always shows the toast instead of exiting.
     */
    public long lastBackPressTime = 0;

    @Override
    public final void onCreate(Bundle _icicle) {
        super.onCreate(_icicle);
        setContentView(R.layout.activity_update);

        cancelButton = (Button) findViewById(R.id.cancel);
        updateButton = (Button) findViewById(R.id.update);
        upgradeButton = (Button) findViewById(R.id.upgrade);
        logView = (TextView) findViewById(R.id.updateLog);

        cancelButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);

        // The store value must be a non-null HashMap; null throws at containsKey and any other
        // type throws ClassCastException here.
        HashMap newVersionInfo = (HashMap) StoreHolder.store.updateInfo;
        // A missing "log" key leaves the log text empty.
        String log = newVersionInfo.containsKey("log") ? (String) newVersionInfo.get("log") : "";
        // Version too old: only the upgrade button is offered
        if (CalculateConstants.forceUpdateEnable) {
            cancelButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.VISIBLE);
            logView.setText("版本过低，为了更好提升体验请升级最新版本。");
        } else {
            updateButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            upgradeButton.setVisibility(View.GONE);
            logView.setText(log);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // These fields are null after destroy, so any later callback that reads them would fail.
        logView = null;
        cancelButton = null;
        updateButton = null;
    }

    /**
     * Empty, so the back action does not finish the activity.
     */
    @Override
    public final void onBackPressed() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                // Runs only on cancel, and the return skips the background thread.
                CalculateConstants.updatePending = false;
                return;
            case R.id.update:
                startUpdate();
                finish();
                break;
            // Upgrade does not finish, so the dialog stays open while the thread runs.
            case R.id.upgrade:
                break;
            default:
                finish();
                return;
        }
        // Both update and upgrade continue with the background task
        new Thread(new CardViewHolder(this, 0)).start();
    }

    /**
     * Posts CardViewHolder with code 2 when an update is already running, or code 3 on the first
     * call, before marking the update as running and starting the service.
     */
    public final void startUpdate() {
        if (updating) {
            runOnUiThread(new CardViewHolder(this, 2));
        } else {
            runOnUiThread(new CardViewHolder(this, 3));
            updating = true;
            CalculateConstants.updatePending = false;
            Intent el2Service = new Intent(this, UpdateService.class);
            startService(el2Service);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        long currentTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
            // gives 1500, under 2000, and exits; a press at 12500 ms shows the toast again.
            if (currentTime - lastBackPressTime < 2000) {
                System.exit(0);
            } else {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            // Returning true consumes every back key event, whether or not the process exits.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
