/*
 * Handles a checked-state change in one of two ways, chosen by kind. For a ThemeSettingsFragment
 * it rebuilds the five theme names to match the switch, refreshes the adapter and stores the state
 * in effectEnabled. For a CountdownEditDialog it tints the track of the top-tag switch with the
 * dialog's theme color.
 */
package app.ui.widget;

import app.guide.ThemeSettingsFragment;
import ui.countdown.CountdownEditDialog;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.chip.Chip;

/**
 * Switch Chip Dialog Button 等切换变化变化动作监听器
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * kind decides how target is cast: 1 CountdownEditDialog, any other value
     * ThemeSettingsFragment. A mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn_bg, boolean isChecked) {
        switch (kind) {
            default:
                ThemeSettingsFragment fragment = (ThemeSettingsFragment) target;

                // Clearing first keeps the list at five names however often the switch toggles;
                // without it, each change would add five more.
                fragment.themeNames.clear();

                // The order is red, blue, default, cyan, green; checked picks the names ending in
                // 3, unchecked the names ending in _no3.
                fragment.themeNames.add(
                        isChecked ? "theme_red3" : "theme_red_no3");
                fragment.themeNames.add(
                        isChecked ? "theme_blue3" : "theme_blue_no3");

                fragment.themeNames.add(
                        isChecked ? "theme_default3" : "theme_default_no3");

                fragment.themeNames.add(
                        isChecked ? "theme_cyan3" : "theme_cyan_no3");
                fragment.themeNames.add(
                        isChecked ? "theme_green3" : "theme_green_no3");

                // The adapter gets the fragment's own list object, not a copy, so it shows the
                // names just rebuilt.
                fragment.adapter.data = fragment.themeNames;
                fragment.adapter.notifyDataSetChanged();

                fragment.effectEnabled = isChecked;
                break;
            case 1:
                CountdownEditDialog dialog = (CountdownEditDialog) target;

                // 获取主题色
                int themeColor = dialog.themeColor;

                // The state is read from topTagSwitch itself, not from isChecked or btn_bg; when
                // that switch is unchecked, the track color stays as it was.
                SwitchCompat topTagSwitch = dialog.topTagSwitch;

                if (topTagSwitch.isChecked()) {
                    // Assumes the track is a StateListDrawable whose current-state drawable is a
                    // GradientDrawable; any other type throws ClassCastException.
                    StateListDrawable drawable =
                            (StateListDrawable) topTagSwitch.getTrackDrawable();
                    GradientDrawable gradientDrawable = ((GradientDrawable) drawable.getCurrent());
                    gradientDrawable.setColor(themeColor);
                }
                break;
        }
    }
}
