package com.example.simplecalculate.ui.home;

import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;

/**
 * Stores a tag and a target; ColorSettingFragment passes tag 0 and itself.
 */
public final class ColorPickerCallback implements ColorPickerViewListener {
    public final int tag;
    public final Object target;


    public ColorPickerCallback(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }
}
