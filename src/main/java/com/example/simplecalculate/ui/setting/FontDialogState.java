/*
 * Immutable holder that keeps a display-settings fragment, an AlertDialog and an int mode together
 * as one value.
 */
package com.example.simplecalculate.ui.setting;

import android.app.AlertDialog;

public final class FontDialogState {
    public final int mode;
    public final SettingDisplayFragment fragment;
    public final AlertDialog dialog;
    public FontDialogState(SettingDisplayFragment fragment, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
