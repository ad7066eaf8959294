package com.example.simplecalculate.ui.theme;

import pager.TabPagerAdapter;

import androidx.core.view.ViewCompat;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.home.HomeInsetsListener;

import java.util.Objects;
import java.util.WeakHashMap;

import androidx.appcompat.app.ActionBar;
import app.layout.DeviceUiUtils;

/**
 * Theme guide screen: one pager with swiping turned off, locked to portrait on phones.
 */
public class GuideThemeActivity extends AppCompatActivity {
    public ViewPager2 viewPager;

    public static final int INDEX_NONE = 0;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Get the current UI mode from the Configuration
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            // Only the night bits of uiMode are compared; an undefined night mode matches neither
            // case.
            case Configuration.UI_MODE_NIGHT_NO -> getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO); // Light theme
            case Configuration.UI_MODE_NIGHT_YES -> getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        // Recreates after every configuration change that reaches this method, not only night-mode
        // changes.
        this.recreate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Portrait is requested only when DeviceUiUtils does not report a tablet; tablets keep the
        // default orientation.
        if (!DeviceUiUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Get the current night mode flags
        var currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Check if it's explicitly NIGHT_NO
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            // set light status bar icons
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Menu
        setContentView(R.layout.activity_menu_theme);
        TextView titleBar = findViewById(R.id.tvMenuTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Fails here with a clear null check rather than later inside apply().
        Objects.requireNonNull(actionBar); // nullcheck
        actionBar.setDisplayShowTitleEnabled(false);

        titleBar.setText(getString(R.string.app_theme_title));

        viewPager = findViewById(R.id.pager);

        // The pager adapter provides the pages to the view pager widget.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                getLifecycle(), 1);
        viewPager.setAdapter(pagerAdapter);
        // user disable swap
        viewPager.setUserInputEnabled(false);
        // Get the inner view of the ViewPager2 (index 0)
        var recyclerView = viewPager.getChildAt(0);

        // Set overscroll mode
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Get the content view (root of your layout)
        View mainView = findViewById(R.id.mainTheme);
        // Get the window's root decor view
        View rootView = getWindow().getDecorView().getRootView();
        // A new insets listener is built on every onCreate, including each one caused by
        // recreate().
        var listener = new HomeInsetsListener(mainView, 10);
        // Touches the class so its static state is initialized
        ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
    }

    @Override
    public final void onResumeFragments(){
        super.onResumeFragments();

        DeviceUiUtils.setStatusBarColor(this, getColor(R.color.colorPrimaryDark));
        DeviceUiUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The pager reference is dropped once the activity is destroyed, so viewPager is null from
        // here on.
        viewPager = null;
    }
}
