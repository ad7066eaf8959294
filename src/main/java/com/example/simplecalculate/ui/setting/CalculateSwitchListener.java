/*
 * Handles the three switches on the calculate settings screen. The index given at construction
 * picks which static CalculateConstants flag receives the new checked state. Every change also
 * asks the fragment to re-colour its switches with themeColor8.
 */
package com.example.simplecalculate.ui.setting;

import android.widget.CompoundButton;

import com.example.simplecalculate.data.CalculateConstants;

public final class CalculateSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int switchType;
    public final SettingCalculateFragment fragment;

    /**
     * i is the switch index matched in onCheckedChanged and stays fixed for the listener's life.
     */
    public CalculateSwitchListener(SettingCalculateFragment fragment, int i) {
        this.switchType = i;
        this.fragment = fragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton _sw, boolean isChecked) {
        // Index 0 writes inverseEnable, 1 writes statistic, and any other value, negatives
        // included, writes moreStatistic; only case 0 writes the flag before re-colouring.
        switch (switchType) {
            case 0: {
                SettingCalculateFragment fragment10 = this.fragment;
                CalculateConstants.inverseEnable=isChecked;
                fragment10.applyColorToSwitches(fragment10.themeColor8);
                return;
            }
            case 1: {
                SettingCalculateFragment fragment10 = this.fragment;
                fragment10.applyColorToSwitches(fragment10.themeColor8);
                CalculateConstants.statistic=isChecked;
                return;
            }
            default: {
                SettingCalculateFragment fragment10 = this.fragment;
                fragment10.applyColorToSwitches(fragment10.themeColor8);
                CalculateConstants.moreStatistic=isChecked;
                return;
            }
        }
    }
}
