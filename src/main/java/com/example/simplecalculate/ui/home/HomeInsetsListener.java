package com.example.simplecalculate.ui.home;

import Q.u_2;
import Q.x0_2;

import I.c_2;

import android.view.View;
import android.view.ViewGroup;

import app.layout.DeviceUiUtils;

/**
 * Applies window insets to one view, choosing how by type. Types other than 8 and 12 set the top
 * margin from the top value.
 */
public final class HomeInsetsListener implements u_2 {
    public final int type;
    public final View view;

    public HomeInsetsListener(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final x0_2 l(View v, x0_2 rootWindowInsets) {
        View view = this.view;
        switch (this.type) {
            case 0:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 1:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 2:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 3:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 4:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 5:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 6:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 7:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 8:
                {
                    // Type 8 sizes the view's height to the top inset instead of setting a margin.
                    c_2 insets = rootWindowInsets.a.f(16);
                    view.getLayoutParams().height = insets.b;
                    // The height field was changed in place, which does not start a new layout
                    // pass by itself, so one is requested here.
                    view.requestLayout();
                    return x0_2.b;
                }
            case 9:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 10:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 11:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 12:
                // Type 12 uses the bottom value and sets a bottom margin.
                DeviceUiUtils.setBottomMargin(view, rootWindowInsets.a.f(16).d);
                return x0_2.b;
            case 13:
                DeviceUiUtils.setTopMargin(view, rootWindowInsets.a.f(16).b);
                return x0_2.b;
            case 14:
                {
                    int topInset = rootWindowInsets.a.f(16).b;
                    // The cast requires the parent to give MarginLayoutParams, or it throws
                    // ClassCastException. setLayoutParams then triggers the relayout.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = topInset;
                    view.setLayoutParams(layoutParams);
                    return x0_2.b;
                }
            default:
                {
                    int topInset = rootWindowInsets.a.f(16).b;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = topInset;
                    view.setLayoutParams(layoutParams);
                    return x0_2.b;
                }
        }
    }
}
