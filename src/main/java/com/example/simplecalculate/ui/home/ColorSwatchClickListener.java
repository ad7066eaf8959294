/*
 * Routes clicks on the colour settings screen to ColorSettingFragment: code 0 restarts the
 * activity, and codes 1 to 8 select the swatch whose index is the code minus one.
 */
package com.example.simplecalculate.ui.home;

import android.view.View;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final int index;
    public final ColorSettingFragment fragment;


    public ColorSwatchClickListener(ColorSettingFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    // 0 is the toolbar navigation, 1..8 are the color swatches
    @Override
    public final void onClick(View view) {
        // The default branch takes code 8 and also any unlisted code, which then selects the last
        // swatch. Example: code 5 calls selectColor(4).
        switch (this.index) {
            case 1:
                fragment.selectColor(0);
                break;
            case 0:
                fragment.restartActivity();
                break;
            case 2:
                fragment.selectColor(1);
                break;
            case 3:
                fragment.selectColor(2);
                break;
            case 4:
                fragment.selectColor(3);
                break;
            case 5:
                fragment.selectColor(4);
                break;
            case 6:
                fragment.selectColor(5);
                break;
            case 7:
                fragment.selectColor(6);
                break;
            default:
                fragment.selectColor(7);
        }
    }
}
