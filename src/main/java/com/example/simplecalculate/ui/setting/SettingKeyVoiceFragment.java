/*
 * Key-sound settings page with five switches. onResume sets each switch from a CalculateConstants
 * flag, then tints the tracks of the checked ones with the primary color resolved from the stored
 * theme index and variant. Changes go through one KeyVoiceSwitchListener per switch, each with its
 * own integer, and onPause saves CalculateConstants through SettingsStore. loadConfig must run
 * before onResume, because onResume resolves the color again from the fields that loadConfig
 * fills.
 */
package com.example.simplecalculate.ui.setting;

import androidx.core.view.ViewCompat;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.navigation.Navigation;

import app.layout.AppUtils;
import app.layout.SettingsStore;
import app.ui.converter.CalcBaseFragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.home.HomeInsetsListener;

import widgets.BackPressCallback;

public class SettingKeyVoiceFragment extends CalcBaseFragment {
    public SwitchCompat releaseSwitch;
    public SwitchCompat toneSwitch;
    public SwitchCompat pressSwitch;
    public SwitchCompat longPressSwitch;
    public SwitchCompat repeatSwitch;
    /**
     * Stored by loadConfig so that onResume can resolve the color again without rereading
     * CalculateConstants.
     */
    public int themeColorIndex;
    /**
     * Resolved color, which falls back to R.color.calculate_number_blue when resolveColor returns
     * 0.
     */
    public int primaryColor;
    public int themeColorVariant;

    // Tints the track of the switch with the given color, only when the switch is checked.
    public static void tintSwitchTrack(int primaryColor, SwitchCompat v){
        // Unchecked switches are left untouched, so the current drawable below is the one for the
        // checked state.
        if (v.isChecked()) {
            // The casts assume the track is a StateListDrawable whose current drawable is a
            // GradientDrawable; any other track drawable throws ClassCastException.
            StateListDrawable drawable = (StateListDrawable) v.getTrackDrawable();
            // Get the base drawable
            GradientDrawable baseDrawable = (GradientDrawable)drawable.getCurrent();
            // Update the color
            baseDrawable.setColor(primaryColor);
        }
    }

    /**
     * Each switch is tinted only if it is checked, so this must be called after the switches'
     * checked states are set.
     */
    public final void tintAllSwitches(int color) {
        tintSwitchTrack(color, pressSwitch);
        tintSwitchTrack(color, toneSwitch);
        tintSwitchTrack(color, releaseSwitch);
        tintSwitchTrack(color, longPressSwitch);
        tintSwitchTrack(color, repeatSwitch);
    }

    @Override
    public final void loadConfig() {
        // The index and variant are assigned to fields inside the argument list before
        // resolveColor runs.
        primaryColor = AppUtils.resolveColor(themeColorIndex = CalculateConstants.themeType, themeColorVariant = CalculateConstants.customColor, requireContext());
        if (primaryColor == 0) primaryColor = requireContext().getColor(R.color.calculate_number_blue);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to this fragment's lifecycle, so it stops receiving back presses once the fragment
        // is destroyed.
        BackPressCallback callback = new BackPressCallback(15,this);
        requireActivity().getOnBackPressedDispatcher().addCallback(this,callback);
        loadConfig();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.key_voice_layout, container, false);

        View constraintBtn = view.findViewById(R.id.key_voice_constraint);
        // Replaces the insets listener that any earlier page installed on the same root view.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView().getRootView(), new HomeInsetsListener(constraintBtn, 6));


        ImageButton backBtn = view.findViewById(R.id.key_voice_back_btn);
        releaseSwitch = view.findViewById(R.id.key_voice_switch_release);
        toneSwitch = view.findViewById(R.id.key_voice_switch_tone);
        pressSwitch = view.findViewById(R.id.key_voice_switch_press);
        repeatSwitch = view.findViewById(R.id.key_voice_switch_sound_repeat);
        longPressSwitch = view.findViewById(R.id.key_voice_switch_long_press);

        // Each listener gets a distinct integer: tone 0, press 1, repeat 2, long press 3 and
        // release 4. This order differs from the field order, so keep each switch paired with its
        // integer when editing.
        toneSwitch.setOnCheckedChangeListener(new KeyVoiceSwitchListener(this,0));
        pressSwitch.setOnCheckedChangeListener(new KeyVoiceSwitchListener(this,1));
        repeatSwitch.setOnCheckedChangeListener(new KeyVoiceSwitchListener(this,2));
        longPressSwitch.setOnCheckedChangeListener(new KeyVoiceSwitchListener(this,3));
        releaseSwitch.setOnCheckedChangeListener(new KeyVoiceSwitchListener(this,4));

        backBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.key_voice_back_btn){
            Navigation.findNavController(view).popBackStack();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The switch listeners are attached in onCreateView, so any setChecked here that changes a
        // state also calls its listener.
        releaseSwitch.setChecked(CalculateConstants.releaseSound);
        pressSwitch.setChecked(CalculateConstants.pressSound);
        toneSwitch.setChecked(CalculateConstants.voice);
        longPressSwitch.setChecked(CalculateConstants.longPressSound);
        repeatSwitch.setChecked(CalculateConstants.musicKeyboard);
        primaryColor = AppUtils.resolveColor(themeColorIndex,themeColorVariant,requireContext());
        if(primaryColor==0)primaryColor=requireContext().getColor(R.color.calculate_number_blue);
        if (primaryColor == 0) return;
        // Tinting follows the setChecked calls because tintSwitchTrack reads isChecked.
        tintAllSwitches(primaryColor);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saves whatever CalculateConstants holds at pause time; this method writes no flags
        // itself.
        SettingsStore.save(CalculateConstants.historyIndex, CalculateConstants.pager, requireContext());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the switch references frees the destroyed hierarchy; onCreateView binds them
        // again.
        releaseSwitch = null;
        toneSwitch = null;
        pressSwitch = null;
        longPressSwitch = null;
        repeatSwitch = null;
    }
}
