/*
 * Applies a stored size to a set of buttons when run, through AppUtils.setTextSizes.
 */
package com.example.simplecalculate.ui.setting;

import android.widget.Button;

import app.layout.AppUtils;

/** Shows the picked key font size on the font page's preview keys (clamped to 24–52). */
public final class FontButtonsUpdateTask implements Runnable {
    public final SettingFontFragment fragment;
    public final int size;
    public final Button[] buttons;

    public FontButtonsUpdateTask(SettingFontFragment fragment, int size, Button... buttons) {
        this.fragment = fragment;
        this.size = size;
        // The varargs array is kept as passed, so later changes the caller makes to it show up in
        // the next run.
        this.buttons = buttons;
    }

    @Override
    public void run() {
        AppUtils.setTextSizes(size, true, buttons);
    }
}
