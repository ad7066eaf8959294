/*
 * Hosts the feedback screens in a navigation host and, on the first resume of a fresh instance,
 * moves to a destination chosen from the launching intent's extras. onCreate locks phones to
 * portrait, asks for dark status-bar icons in light mode, inflates the layout and registers a
 * back-press callback. onConfigurationChanged copies the system night setting into the activity's
 * own night mode and recreates. onCreate seeds the navigated flag from saved state and onResume
 * sets it, so the two methods share that field.
 */
package com.example.simplecalculate.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.simplecalculate.R;

import widgets.BackPressCallback;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.logging.Logger2;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * False for a fresh instance and true when onCreate receives saved state; the first onResume
     * sets it to true.
     */
    private boolean navigated;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigated = savedInstanceState != null;
        // Phones are held in portrait; tablets keep the default orientation handling.
        if (!DeviceUiUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Dark status-bar icons are requested only in light mode; in night mode the flag stays
        // unset.
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_feedback);
        // Binding the callback to this activity's lifecycle means it is removed automatically when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(9, this));
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the night bits of uiMode are compared; an undefined value matches neither case and
        // leaves the local mode unchanged, yet the activity is still recreated.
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
        DeviceUiUtils.setStatusBarColor(this, getColor(R.color.top));
        DeviceUiUtils.setNavigationBarColor(this, R.color.top);
        // Navigates only once; a restored instance keeps its restored back stack. Any failure,
        // including a non-numeric fragmentId, is logged and swallowed.
        if (navigated) {
            return;
        }
        navigated = true;
        try {
            NavController navController = Navigation.findNavController(this, R.id.f_nav);
            Bundle bundle = getIntent().getExtras();
            // With no extras at all, the default feedback destination opens through its action.
            if (bundle == null) {
                navController.navigate(R.id.action_check_feedback);
            } else {
                String fragmentId = bundle.getString("fragmentId");
                // With a position key, the whole extras bundle becomes the destination's
                // arguments, for example fragmentId "42" plus position navigates to id 42 with
                // that bundle; extras without a fragmentId navigate nowhere.
                if (bundle.containsKey("position") && !StringUtils.isEmpty(fragmentId)) {
                    navController.navigate(Integer.parseInt(fragmentId), bundle);
                } else if (!StringUtils.isEmpty(fragmentId)) {
                    navController.navigate(Integer.parseInt(fragmentId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logger.log("跳转反馈界面出现异常了", new Object[0]);
        }
    }
}
