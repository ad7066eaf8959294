package com.example.simplecalculate.ui.home;

import picker.ColorChangeListener;

/**
 * Stores a tag and a target; ColorSettingFragment passes tag 0 and itself.
 */
public final class ColorPickerCallback implements ColorChangeListener {
    public final int tag;
    public final Object target;


    public ColorPickerCallback(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }
}
