/*
 * Font-size page that reads CalculateConstants.fontSizeStandard into fontSize in onCreate and
 * binds a SeekBar and preview text in onViewCreated. It shows the value in onResume, then writes
 * it back and saves it in onPause. The view fields are valid only between onViewCreated and
 * onDestroyView, and onResume depends on onViewCreated having run first.
 */
package com.example.simplecalculate.ui.setting;

import androidx.core.view.ViewCompat;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.layout.SettingsStore;
import app.ui.compat.CompatHelper;
import app.callbacks.ClickHandler;
import app.ui.converter.CalcBaseFragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.home.HomeInsetsListener;

/**
 * Page for choosing the font size, with a live preview and a SeekBar bound to
 * CalculateConstants.fontSizeStandard.
 */
public class SettingFontFragment extends CalcBaseFragment {
    /**
     * Working copy of the size; onPause is the only place that writes it back to
     * CalculateConstants.
     */
    public int fontSize;
    public TextView previewText;
    public SeekBar fontSeekBar;
    public ImageButton colorButton;
    public SettingFontFragment() {
    }
    @Override
    public final void loadConfig() {
        super.loadConfig();
        fontSize = CalculateConstants.fontSizeStandard;
    }
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
    }
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.font_setting_layout, container, false);
    }
    // Sets the font size SeekBar range and listens for its changes.
    private void setupFontSeekBar(View view) {
        // Sets an upper bound of 52. On API 26 and above, CompatHelper.setMinProgress is also
        // called, because SeekBar.setMin only exists from that level.
        fontSeekBar.setMax(52);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) CompatHelper.setMinProgress(fontSeekBar);
        fontSeekBar.setOnSeekBarChangeListener(new FontSeekBarListener(this, view));
    }
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View constraintBtn = view.findViewById(R.id.font_setting_constraint);
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView().getRootView(), new HomeInsetsListener(constraintBtn, 4));

        ImageButton backBtn = view.findViewById(R.id.setting_font_back_btn);
        colorButton = view.findViewById(R.id.setting_preview_color_btn);
        fontSeekBar = view.findViewById(R.id.font_setting_seekbar);

        // Runs before previewText is bound, so the listener is handed the whole view rather than
        // the preview field.
        setupFontSeekBar(view);
        previewText = view.findViewById(R.id.setting_preview_text);
        backBtn.setOnClickListener(new ClickHandler(17,this));
    }
    @Override
    public final void onResume() {
        super.onResume();
        previewText.setText(String.valueOf(fontSize));
        // setProgress calls the listener set in setupFontSeekBar, with fromUser false, when the
        // value changes.
        fontSeekBar.setProgress(fontSize);
        // A themeColor of 0 means no theme color is set, so the default button and SeekBar colors
        // stay.
        if (themeColor == 0) return;
        colorButton.setBackgroundColor(themeColor);
        //seekbar selected color....
        ColorStateList colorStateList = ColorStateList.valueOf(themeColor);
        fontSeekBar.setProgressTintList(colorStateList);
    }
    @Override
    public final void onPause() {
        super.onPause();
        CalculateConstants.fontSizeStandard = fontSize;
        // Runs after the static value is updated, so the saved settings include the new size.
        SettingsStore.save(CalculateConstants.historyIndex, CalculateConstants.pager, requireContext());
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no destroyed views; onViewCreated binds them again.
        previewText = null;
        fontSeekBar = null;
        colorButton = null;
    }
}
