/*
 * Records one theme switch's checked state on SettingThemeFragment: type 0 sets autoColor, 1 sets
 * navBarTinted, and any other value sets accentTinted, after re-tinting the checked tracks with
 * themeColor9. Only the fragment's fields change here; they reach CalculateConstants in onPause.
 */
package com.example.simplecalculate.ui.setting;

import android.widget.CompoundButton;

public final class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final SettingThemeFragment fragment;

    public ThemeSwitchListener(SettingThemeFragment fragment,int type){
        this.type=type;
        this.fragment=fragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type){
            case 0:{
                SettingThemeFragment f= fragment;
                // applyTrackColor reads each switch's isChecked, which already holds the new
                // state, so running it before the field update still colours the newly checked
                // track.
                f.applyTrackColor(f.themeColor9);
                f.autoColor=isChecked;
                return;
            }
            case 1:{
                SettingThemeFragment f= fragment;
                f.applyTrackColor(f.themeColor9);
                f.navBarTinted=isChecked;
                return;
            }
            default:{
                SettingThemeFragment f= fragment;
                f.applyTrackColor(f.themeColor9);
                f.accentTinted=isChecked;
            }
        }
    }
}
