/*
 * Screen that shows the wave background layout edge to edge. It forces portrait on non-tablets,
 * uses light status bar icons in day mode, and rebuilds itself when the night mode changes.
 */
package com.example.simplecalculate.ui.weight;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import androidx.activity.EdgeToEdge;

import com.example.simplecalculate.R;
import com.example.simplecalculate.base.BaseActivity;

import app.layout.DeviceUiUtils;

public class WeightActivity extends BaseActivity {

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Applies the new night bits as the local night mode and always recreates; an undefined
        // night mode leaves the delegate as it was.
        super.onConfigurationChanged(newConfig);
        // Get the current UI mode from the Configuration
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO -> getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO); // Light theme
            case Configuration.UI_MODE_NIGHT_YES -> getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        this.recreate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        // Edge-to-edge is turned on before super.onCreate and before the content is set, so the
        // layout draws behind the system bars from the first frame.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        // The layout is inflated before the orientation request, so the content is present whether
        // or not the orientation changes.
        this.setContentView(R.layout.wave_background_content);
        if (!DeviceUiUtils.isTablet(this))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Get the current night mode flags
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Check if it's explicitly NIGHT_NO
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            // set light status bar icons
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

}
