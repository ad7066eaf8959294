/*
 * Turns the insets of type 16 into spacing on a held view, with the type code choosing how. Most
 * codes set the view's top margin to the top inset through DeviceUiUtils.setTopMargin. Code 8 sets
 * the view's height instead, 12 sets the bottom margin from the bottom inset, and 14 and any
 * higher code set topMargin directly on the layout params. Every branch returns CONSUMED,
 * reporting the insets as used up.
 */
package com.example.simplecalculate.ui.home;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import android.view.View;
import android.view.ViewGroup;

import app.layout.DeviceUiUtils;

public final class HomeInsetsListener implements OnApplyWindowInsetsListener {
    public final int type;
    /**
     * The view that gets adjusted; v, the view passed in with the insets, is not used.
     */
    public final View view;

    public HomeInsetsListener(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat rootWindowInsets) {
        View view = this.view;
        switch (this.type) {
            case 0:
                // Codes 0 to 7, 9 to 11 and 13 all take this same path.
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 1:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 2:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 3:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 4:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 5:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 6:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 7:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 8:
                {
                    Insets insets = rootWindowInsets.getInsets(16);
                    // Sets the height rather than a margin, so the view becomes a spacer as tall
                    // as the top inset. requestLayout is needed because the params object is
                    // changed in place.
                    view.getLayoutParams().height = insets.top;
                    view.requestLayout();
                    return WindowInsetsCompat.CONSUMED;
                }
            case 9:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 10:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 11:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 12:
                // The only branch that reads the bottom inset; for example, a 48 px bottom inset
                // gives a 48 px bottom margin.
                DeviceUiUtils.setBottomMargin(view, rootWindowInsets.getInsets(16).bottom);
                return WindowInsetsCompat.CONSUMED;
            case 13:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.getInsets(16).top);
                return WindowInsetsCompat.CONSUMED;
            case 14:
                {
                    int topInset = rootWindowInsets.getInsets(16).top;
                    // The cast needs layout params that carry margins; any other params type
                    // throws ClassCastException. setLayoutParams then applies the changed margin.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = topInset;
                    view.setLayoutParams(layoutParams);
                    return WindowInsetsCompat.CONSUMED;
                }
            default:
                {
                    // Identical to code 14; every value above 14 also ends here.
                    int topInset = rootWindowInsets.getInsets(16).top;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = topInset;
                    view.setLayoutParams(layoutParams);
                    return WindowInsetsCompat.CONSUMED;
                }
        }
    }
}
