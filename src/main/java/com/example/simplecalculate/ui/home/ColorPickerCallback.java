package com.example.simplecalculate.ui.home;

import com.skydoves.colorpickerview.listeners.ColorListener;

/**
 * Stores a tag and a target; ColorSettingFragment passes tag 0 and itself.
 */
public final class ColorPickerCallback implements ColorListener {
    public final int tag;
    public final Object target;


    public ColorPickerCallback(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /** A colour the user picks on the wheel or the brightness bar becomes the custom theme colour (index 8). */
    @Override
    public void onColorSelected(int color, boolean fromUser) {
        if (!fromUser) return;
        ColorSettingFragment fragment = (ColorSettingFragment) target;
        fragment.selectColor(8);
        fragment.brightnessValue = color;
    }
}
