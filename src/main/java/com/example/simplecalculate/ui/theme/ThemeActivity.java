/*
 * Shows a theme screen where the user picks one of eight preset colors or a custom color and
 * previews the result. loadSettings copies the theme state from static fields in
 * CalculateConstants into this activity, and onPause writes the same fields back, so the chosen
 * values carry over between screens. Each preset button calls selectColor, which highlights that
 * button and seeds the color picker. Picker changes go to ColorPickerCallback and toolbar menu
 * clicks go to MultiListener. Going back opens SettingsActivity and finishes this screen, and a
 * day/night change rebuilds the activity.
 */
package com.example.simplecalculate.ui.theme;

import app.callbacks.MultiListener;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.activity.SettingsActivity;
import com.example.simplecalculate.ui.home.ColorPickerCallback;
import com.example.simplecalculate.ui.home.HomeInsetsListener;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import java.util.WeakHashMap;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

public class ThemeActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ColorPickerView colorPicker;

    public static final int INDEX_NONE = 0;
    /**
     * Any other value is stored as it is; selectColor only changes the picker for 0–7 and 9.
     */
    public int selectedIndex;     // 0–7 = color1–8, 9 = custom
    public int colorValue;        // custom color
    public boolean settingsLoaded;
    public boolean hasCustomColor;
    public boolean useDarkTheme;
    public boolean useDynamicColor;
    public int themeMode;

    public boolean colorApplied;
    public boolean customSelected;
    // Array of all ImageButtons
    public ImageButton[] colorButtons;

    public View previewView;


    /**
     * Keeps only the night bits of uiMode and applies them as the local night mode;
     * UI_MODE_NIGHT_UNDEFINED matches neither case and leaves the delegate unchanged. The activity
     * is recreated in every case so that resources for the new mode are loaded.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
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
        // Portrait is forced only on non-tablets, and light status bar icons are used only when
        // the configuration is explicitly not night.
        super.onCreate(savedInstanceState);
        // Get the current Configuration
        Configuration configuration = getResources().getConfiguration();
        if (!DeviceUiUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Get the current night mode flags
        var currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Check if it's explicitly NIGHT_NO
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            // set light status bar icons
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Settings are loaded before the layout is inflated, so selectedIndex and colorValue are
        // already set when onResume reads them.
        loadSettings();
        setContentView(R.layout.activity_theme);
        toolbar = findViewById(R.id.themeToolbar);
        colorPicker = findViewById(R.id.colorPicker);
        var brightnessSlideBar = (BrightnessSlideBar) findViewById(R.id.brightnessSlideBar);
        // The array holds exactly eight slots, color1 to color8 at indices 0 to 7, and selectColor
        // loops over those same eight.
        colorButtons = new ImageButton[8];
        colorButtons[0] = findViewById(R.id.color1);
        colorButtons[1] = findViewById(R.id.color2);
        colorButtons[2] = findViewById(R.id.color3);
        colorButtons[3] = findViewById(R.id.color4);
        colorButtons[4] = findViewById(R.id.color5);
        colorButtons[5] = findViewById(R.id.color6);
        colorButtons[6] = findViewById(R.id.color7);
        colorButtons[7] = findViewById(R.id.color8);
        previewView = findViewById(R.id.previewSurface);
        setSupportActionBar(toolbar);

        // Attach the BrightnessSlideBar to the ColorPickerView
        // Links both directions and syncs the slider with the picker.
        colorPicker.attachBrightnessSlider(brightnessSlideBar);
        // The slider gets the picker's preference name only when the picker has one, so both use
        // the same key.
        if (colorPicker.getPreferenceName() != null) {
            brightnessSlideBar.setPreferenceName(colorPicker.getPreferenceName());
        }
        colorPicker.setLifecycleOwner(this);
        // Colors chosen in the picker are passed to a ColorPickerCallback that holds this
        // activity.
        colorPicker.setColorListener(new ColorPickerCallback(1, this));

        // Toolbar
        toolbar.setNavigationOnClickListener((v) -> onBackPressed());
        // Clicks on items of the menu inflated in onCreateOptionsMenu are routed to this
        // MultiListener.
        var menuListener = new MultiListener(20, this);
        toolbar.setOnMenuItemClickListener(menuListener);
        colorButtons[0].setOnClickListener(v -> selectColor(0));
        colorButtons[1].setOnClickListener(v -> selectColor(1));
        colorButtons[2].setOnClickListener(v -> selectColor(2));
        colorButtons[3].setOnClickListener(v -> selectColor(3));
        colorButtons[4].setOnClickListener(v -> selectColor(4));
        colorButtons[5].setOnClickListener(v -> selectColor(5));
        colorButtons[6].setOnClickListener(v -> selectColor(6));
        colorButtons[7].setOnClickListener(v -> selectColor(7));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        //  Inflate the menu;
        getMenuInflater().inflate(R.menu.menu_theme, menu);
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // After the default back handling runs, openSettings also starts SettingsActivity and
        // closes this screen.
        openSettings();
    }

    public final void openSettings() {
        // Open the settings activity on the theme page
        var settings = new Intent(this, SettingsActivity.class);
        var argToFragment = new Bundle();
        // The value is sent as a string under the key "fragmentId" so that SettingsActivity can
        // choose which page to open.
        argToFragment.putString("fragmentId",
                String.valueOf(2131363634));
        settings.putExtras(argToFragment);
        startActivity(settings);
        // finish removes this activity, so going back from settings does not return here.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        toolbar = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The fields mirror those in loadSettings, so the next onCreate or onResume reads back
        // exactly what was held here.
        CalculateConstants.themeType = selectedIndex;
        CalculateConstants.customColor = colorValue;
        CalculateConstants.themeHasCustomColor = hasCustomColor;
        CalculateConstants.themeUseDarkTheme = useDarkTheme;
        CalculateConstants.themeUseDynamicColor = useDynamicColor;
        CalculateConstants.themeMode = themeMode;
    }

    @Override
    public final void onResume() {
        super.onResume();

        DeviceUiUtils.setStatusBarColor(this, getColor(R.color.colorPrimary));
        DeviceUiUtils.setNavigationBarColor(this, R.color.colorPrimary);

        // The settings are reloaded on every resume, which discards any in-memory values that
        // onPause has not yet saved.
        loadSettings();

        // For the custom slot the picker is reset to the accent color, and the flags are set to no
        // custom color, dynamic color on and mode 0. onPause then saves these flags.
        if (selectedIndex == 9){
            customSelected = true;
            colorPicker.setInitialColorRes(R.color.color_accent);
            hasCustomColor = false;
            useDynamicColor = true;
            themeMode = 0;
        }

        // The color is worked out from the selected slot and the saved custom value, for example a
        // preset index or 9 together with colorValue.
        int currentColor = AppUtils.resolveColor(selectedIndex, colorValue, this);
        Integer.toHexString(currentColor);
        if (currentColor != 0)      // 0 means no color is set
            previewView.getBackground().setColorFilter(currentColor, PorterDuff.Mode.SRC_OVER);

        // Get the content view (root of your layout)
        var mainView = (View) findViewById(R.id.mainParent);
        // Get the window's root decor view
        var rootView = (View) getWindow().getDecorView().getRootView();
        // A new listener is built on each resume and replaces the one set on the root view before.
        var listener = new HomeInsetsListener(mainView, 11);
        // Touches the class so its static state is initialized
        ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
    }

    /**
     * For example, selectColor(3) marks button 3 as selected, gives it circle_67 tinted with
     * bicolor7, resets the other seven to circle_66, and seeds the picker with preset 3. An index
     * outside 0–7 leaves all eight buttons unselected.
     */
    public final void selectColor(int index) {
        for (int i=0;i<8;i++) {
            colorButtons[i].setSelected(i == index);
            if (i == index) {
                colorButtons[i].setImageResource(R.drawable.circle_67);
                colorButtons[i].setColorFilter(getColor(R.color.bicolor7));
            } else {
                colorButtons[i].setImageResource(R.color.circle_66);
            }
        }
        if (index >= 0 && index < 8) {
            colorApplied = true;
            int c = AppUtils.getPresetColor(this, index);
            colorPicker.setInitialColor(c);
        } else if (index == 9){    // custom
            colorApplied = true;
            colorPicker.setInitialColorRes(R.color.color_accent);
        }
        // The index is stored for every call, including one that did not change the picker.
        selectedIndex = index;
    }

    /**
     * Reads every theme field from the shared static state.
     */
    public final void loadSettings() {
        selectedIndex = CalculateConstants.themeType;
        colorValue = CalculateConstants.customColor;
        settingsLoaded = true;
        hasCustomColor = CalculateConstants.themeHasCustomColor;
        useDarkTheme = CalculateConstants.themeUseDarkTheme;
        useDynamicColor = CalculateConstants.themeUseDynamicColor;
        themeMode = CalculateConstants.themeMode;

        Integer.toHexString(colorValue);
    }
}
