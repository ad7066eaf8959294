/*
 * Click handler for one color button: it applies a fixed slot through
 * AccountEditFragment.updateColorSelection, passing along the shared button and color arrays.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;
import android.widget.Button;

public final class ColorChoiceClickListener implements View.OnClickListener {
    public final AccountEditFragment fragment;
    public final Button[] buttons;
    public final int[] colors;
    public final int[] colorValues;

    // Index 7 selects color 0, every other index selects the color after it
    public final int index;

    public ColorChoiceClickListener(AccountEditFragment fragment, Button[] buttons, int[] colors, int[] colorValues, int index) {
        this.index = index;
        this.fragment = fragment;
        this.buttons = buttons;
        this.colors = colors;
        this.colorValues = colorValues;
    }

    @Override
    public final void onClick(View view) {
        // The stored index is shifted by one, wrapping at 8. Index 3 selects slot 4 and index 6
        // selects slot 7, while 7, or any value outside 0..6, reaches the default and selects slot
        // 0. Unlike AmountTextWatcher, a click here leaves fragment.selectedColorIndex unchanged;
        // only ledgerData and the views change.
        switch (this.index) {
            case 0:
                this.fragment.updateColorSelection(this.buttons, this.colors, this.colorValues, 1);
                return;
            case 1:
                this.fragment.updateColorSelection(this.buttons, this.colors, this.colorValues, 2);
                return;
            case 2:
                this.fragment.updateColorSelection(this.buttons, this.colors, this.colorValues, 3);
                return;
            case 3:
                this.fragment.updateColorSelection(this.buttons, this.colors, this.colorValues, 4);
                return;
            case 4:
                this.fragment.updateColorSelection(this.buttons, this.colors, this.colorValues, 5);
                return;
            case 5:
                this.fragment.updateColorSelection(this.buttons, this.colors, this.colorValues, 6);
                return;
            case 6:
                this.fragment.updateColorSelection(this.buttons, this.colors, this.colorValues, 7);
                return;
            default:
                this.fragment.updateColorSelection(this.buttons, this.colors, this.colorValues, 0);
        }
    }
}
