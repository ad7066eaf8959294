/*
 * Lets the user choose the app's theme colour from eight preset swatches, from a colour wheel with
 * a brightness bar, or from the theme default, and keeps the choice in static fields of
 * CalculateConstants. onCreate and onResume copy those statics into the fields through loadConfig.
 * The swatch and picker listeners change the fields through selectColor. onPause writes the fields
 * back, saves them through SettingsStore and asks MainHomeActivity to refresh its layout. View
 * references are filled in onViewCreated and cleared in onDestroyView, so they can only be used
 * between those two calls.
 */
package com.example.simplecalculate.ui.home;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import ui.history.callbacks.HistoryMenuCallback;
import widgets.BackPressCallback;
import widgets.InsetsApplier;

public class ColorSettingFragment extends androidx.fragment.app.Fragment {
    /**
     * Selected colour slot: 0 to 7 are the preset swatches, 8 is the colour picked on the wheel
     * (set through ColorPickerCallback) and 9 is the theme default that onResume handles.
     */
    public int selectedIndex;
    public int opacity;
    public ColorPickerView colorPickerView;
    /**
     * customColorEnabled, hasSelection and presetMode are copied to and from CalculateConstants in
     * loadConfig and onPause; defaultColorSet, colorPicked and configLoaded are only set here and
     * are never written back.
     */
    public boolean customColorEnabled, hasSelection, defaultColorSet, presetMode, colorPicked, configLoaded;
    public Toolbar toolbar;
    public ImageButton[] colorButtons;
    public View previewView;
    /**
     * Custom colour as a colour int from the picker; it is stored as
     * CalculateConstants.customColor and passed with selectedIndex to AppUtils.resolveColor.
     */
    public int brightnessValue;

    /**
     * Finishes the activity and starts it again from its own intent. overridePendingTransition(0,
     * 0) after both the finish and the start, together with FLAG_ACTIVITY_NO_ANIMATION, suppresses
     * the exit and enter transitions.
     */
    public void restartActivity() {
        Intent intent = requireActivity().getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        requireActivity().finish();
        requireActivity().overridePendingTransition(0, 0);
        startActivity(intent);
        requireActivity().overridePendingTransition(0, 0);
    }

    /**
     * Marks only the swatch at index as selected, with a white-tinted check mark, and resets the
     * other seven. Any index outside 0..7, such as 8 from the wheel or 9, leaves every swatch
     * unselected.
     */
    public void selectColor(int index) {
        for (int i = 0; i < 8; i++) {
            colorButtons[i].setSelected(i == index);
            if (i == index) {
                colorButtons[i].setImageResource(R.drawable.baseline_check_24);
                colorButtons[i].setColorFilter(requireContext().getColor(R.color.always_white));
            } else {
                // unselected swatches take this color resource as their image
                colorButtons[i].setImageResource(2131100568);
            }
        }
        // Only a preset index or 9 moves the picker to a new colour. For 8 the picker keeps the
        // colour the user just chose, because that call comes from the picker's own listener.
        // Example: selectColor(3) loads AppUtils.getPresetColor(context, 3), while selectColor(8)
        // only changes the swatches and the fields below.
        if (index >= 0 && index < 8) {
            colorPicked = true;
            colorPickerView.setInitialColor(AppUtils.getPresetColor(requireContext(), index));
        } else if (index == 9) {
            colorPicked = true;
            colorPickerView.setInitialColorRes(R.color.md_theme_primary);
        }


        // Every call leaves preset mode and records that a choice exists; onPause persists these
        // values.
        selectedIndex = index;
        presetMode = false;
        hasSelection = true;


    }

    /**
     * Called from onCreate and again on every onResume, so the fields are refreshed from
     * CalculateConstants each time the screen returns.
     */
    public void loadConfig() {
        selectedIndex = CalculateConstants.themeType;
        brightnessValue = CalculateConstants.customColor;
        configLoaded = true;
        customColorEnabled = CalculateConstants.themeGradientEnabled;
        hasSelection = CalculateConstants.themeColorSelected;
        presetMode = CalculateConstants.themePresetMode;
        opacity = CalculateConstants.themeOpacity;
        Integer.toHexString(brightnessValue);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        BackPressCallback callback = new BackPressCallback(10, this);
        // With this fragment as lifecycle owner, the dispatcher enables the callback only while
        // the fragment is started and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculate_setting_color, container, false);
        // The menu provider is tied to the view lifecycle at RESUMED, so its items exist only
        // while the view is resumed and go away when the view is torn down.
        requireActivity().addMenuProvider(new HistoryMenuCallback(this, 1),
                getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        colorPickerView = null;
        toolbar = null;
        // Undoes the setSupportActionBar call made in onViewCreated, so the activity no longer
        // points at this view's toolbar.
        if (requireActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity) requireActivity()).setSupportActionBar(null);
        }
        colorButtons = null;
        previewView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fields are written back before SettingsStore.save so that the save sees the current
        // choice; refreshLayout then runs after the data is stored.
        CalculateConstants.themeType = selectedIndex;
        CalculateConstants.customColor = brightnessValue;
        CalculateConstants.themeGradientEnabled = customColorEnabled;
        CalculateConstants.themeColorSelected = hasSelection;
        CalculateConstants.themePresetMode = presetMode;
        CalculateConstants.themeOpacity = opacity;
        app.layout.SettingsStore.save(CalculateConstants.historyIndex, CalculateConstants.pager, requireContext());
        if (requireActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity) requireActivity()).refreshLayout();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The status bar helper receives a resolved colour, while the navigation bar helper
        // receives a colour resource id.
        DeviceUiUtils.setStatusBarColor(requireActivity(), requireContext().getColor(R.color.surface));
        DeviceUiUtils.setNavigationBarColor(requireActivity(), R.color.surface);
        loadConfig();
        // index 9 stands for the theme's default color
        if (selectedIndex == 9) {
            // For the default slot the picker shows the theme primary colour, and the custom,
            // preset and opacity fields are forced to fixed values that reach CalculateConstants
            // on the next onPause.
            defaultColorSet = true;
            colorPickerView.setInitialColorRes(R.color.md_theme_primary);
            customColorEnabled = false;
            presetMode = true;
            opacity = 0;

        }
        // A resolved colour of 0 returns early and leaves the preview background untouched.
        int color = AppUtils.resolveColor(selectedIndex, brightnessValue, requireContext());
        Integer.toHexString(color);
        if (color == 0) return;

        Drawable bg = previewView.getBackground();
        // SRC_OVER draws the colour over the preview's background drawable, so an opaque colour
        // covers it completely.
        bg.setColorFilter(color, PorterDuff.Mode.SRC_OVER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        colorPickerView = view.findViewById(R.id.colorPickerView);
        BrightnessSlideBar brightnessBar = view.findViewById(R.id.brightnessSlideBar);
        // Swatch i in this array is slot i of selectColor. Its click listener is built with code i
        // + 1, because code 0 of ColorSwatchClickListener belongs to the toolbar navigation.
        colorButtons = new ImageButton[8];
        colorButtons[0] = view.findViewById(R.id.color1);
        colorButtons[1] = view.findViewById(R.id.color2);
        colorButtons[2] = view.findViewById(R.id.color3);
        colorButtons[3] = view.findViewById(R.id.color4);
        colorButtons[4] = view.findViewById(R.id.color5);
        colorButtons[5] = view.findViewById(R.id.color6);
        colorButtons[6] = view.findViewById(R.id.color7);
        colorButtons[7] = view.findViewById(R.id.color8);
        previewView = view.findViewById(R.id.resultView);

        // Reversed in onDestroyView.
        if (requireActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity) requireActivity()).setSupportActionBar(toolbar);

        }

        // link the brightness slider and the picker to each other
        colorPickerView.attachBrightnessSlider(brightnessBar);

        // The slider takes the picker's preference name only when one is set; when it is null the
        // slider is left unchanged.
        if (colorPickerView.getPreferenceName() != null) {
            brightnessBar.setPreferenceName(colorPickerView.getPreferenceName());
        }

        colorPickerView.setLifecycleOwner(this);

        // The listener ignores programmatic changes; for user changes it switches to slot 8 and
        // stores the colour in brightnessValue.
        colorPickerView.setColorListener(new ColorPickerCallback(0, this));

        toolbar.setNavigationOnClickListener(new ColorSwatchClickListener(this, 0));
        colorButtons[0].setOnClickListener(new ColorSwatchClickListener(this, 1));
        colorButtons[1].setOnClickListener(new ColorSwatchClickListener(this, 2));
        colorButtons[2].setOnClickListener(new ColorSwatchClickListener(this, 3));
        colorButtons[3].setOnClickListener(new ColorSwatchClickListener(this, 4));
        colorButtons[4].setOnClickListener(new ColorSwatchClickListener(this, 5));
        colorButtons[5].setOnClickListener(new ColorSwatchClickListener(this, 6));
        colorButtons[6].setOnClickListener(new ColorSwatchClickListener(this, 7));
        colorButtons[7].setOnClickListener(new ColorSwatchClickListener(this, 8));

        View landscapeContainer = view.findViewById(R.id.land_container);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();

        // The listener is set on the window's root decor view and replaces any listener placed
        // there before, for example by HomeMenuFragment.onResume.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsApplier(landscapeContainer, 28));
    }


}
