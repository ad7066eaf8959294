/*
 * Hosts the settings screens in a navigation host and, on its first resume, opens a destination
 * picked from the launching intent. onCreate records whether the instance is restored, draws edge
 * to edge, locks phones to portrait, chooses dark status-bar icons in light mode and inflates the
 * layout. onConfigurationChanged mirrors the system night setting into the local night mode and
 * recreates. The navigated flag ties onCreate to onResume.
 */
package com.example.simplecalculate.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.simplecalculate.R;

import androidx.activity.EdgeToEdge;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.logging.Logger2;

public class SettingsActivity extends AppCompatActivity {

    /**
     * False on a fresh instance and true when onCreate receives saved state; onResume sets it once
     * it has acted.
     */
    private boolean navigated;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigated = savedInstanceState != null;
        // Edge-to-edge is enabled after super.onCreate but before setContentView, so it is in
        // place when the layout is inflated.
        EdgeToEdge.enable(this);
        if (!DeviceUiUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_settings);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the night bits decide the local mode; any other value keeps the current mode, and
        // the activity is recreated in every case.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        recreate();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Navigates only once; a restored instance keeps its restored back stack. Without extras
        // it opens the theme setting. A numeric fragmentId navigates there with no arguments;
        // other extras do nothing. Errors are logged and swallowed.
        if (navigated) {
            return;
        }
        navigated = true;
        try {
            NavController navController = Navigation.findNavController(this, R.id.f_main_nav);
            BaseBundle bundle = getIntent().getExtras();
            if (bundle == null) {
                navController.navigate(R.id.action_check_themeSetting);
            } else {
                String fragmentId = bundle.getString("fragmentId");
                // Integer.parseInt needs the decimal text of a destination or action id; for
                // example "abc" throws NumberFormatException before any navigation happens, and
                // the extras bundle is never forwarded as arguments.
                if (!StringUtils.isEmpty(fragmentId)) {
                    navController.navigate(Integer.parseInt(fragmentId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logger.log("跳转设置出现异常了", new Object[0]);
        }
    }
}
