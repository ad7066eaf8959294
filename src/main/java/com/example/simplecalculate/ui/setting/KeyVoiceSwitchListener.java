/*
 * Writes the checked state of one of five key-sound switches straight into a static
 * CalculateConstants flag. It then re-tints every switch on the SettingKeyVoiceFragment with its
 * primaryColor, so the new value is visible at once to any code reading CalculateConstants.
 */
package com.example.simplecalculate.ui.setting;

import android.widget.CompoundButton;

import com.example.simplecalculate.data.CalculateConstants;

/**
 * Index 0 sets vibratingKeyboard, 1 spinVibrating, 2 musicKeyboard, 3 spinRollBack, and any other
 * value musicSlider. Each change is written straight into CalculateConstants, and all switches are
 * re-tinted with the fragment's primaryColor.
 */
public class KeyVoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int switchType;
    public final SettingKeyVoiceFragment fragment;

    /**
     * i is the switch index matched in onCheckedChanged; it never changes after construction.
     */
    public KeyVoiceSwitchListener(SettingKeyVoiceFragment fragment, int i) {
        this.switchType = i;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton _sw, boolean isChecked) {
        // Index 0 writes voice, 1 pressSound, 2 musicKeyboard, 3 longPressSound, and any other
        // value releaseSound; in cases 2 and 3 the tint runs before the write, elsewhere after.
        switch (this.switchType) {
            case 0: {
                SettingKeyVoiceFragment fragment2 = this.fragment;
                CalculateConstants.voice = isChecked;
                fragment2.tintAllSwitches(fragment2.primaryColor);
                return;
            }
            case 1: {
                SettingKeyVoiceFragment fragment3 = this.fragment;
                CalculateConstants.pressSound = isChecked;
                fragment3.tintAllSwitches(fragment3.primaryColor);
                return;
            }
            case 2: {
                SettingKeyVoiceFragment fragment4 = this.fragment;
                fragment4.tintAllSwitches(fragment4.primaryColor);
                CalculateConstants.musicKeyboard = isChecked;
                return;
            }
            case 3: {
                SettingKeyVoiceFragment fragment5 = this.fragment;
                fragment5.tintAllSwitches(fragment5.primaryColor);
                CalculateConstants.longPressSound = isChecked;
                return;
            }
            default: {
                SettingKeyVoiceFragment fragment = this.fragment;
                CalculateConstants.releaseSound = isChecked;
                // primaryColor is read at the moment of each change, so a colour later updated on
                // the fragment is used by the next toggle.
                fragment.tintAllSwitches(fragment.primaryColor);
            }
        }
    }
}
