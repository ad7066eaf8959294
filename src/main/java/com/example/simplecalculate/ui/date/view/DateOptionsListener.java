/*
 * Handles a click on the countdown screen in one of two ways chosen by mode. Mode 0 opens a
 * CountdownEditDialog in the fragment's child fragment manager and attaches a DateResultListener
 * in mode 0 as its pickerHelper. Any other mode builds a popup dialog from a layout and places it
 * just below the clicked view.
 */
package com.example.simplecalculate.ui.date.view;

import ui.countdown.CountdownEditDialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.layout.DeviceUiUtils;

import app.dialog.holder.TypedHolder;

import app.alert.DialogController;

public final class DateOptionsListener implements View.OnClickListener {
    public final int mode;
    public final CountdownDateFragment fragment;

    public DateOptionsListener(CountdownDateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                CountdownDateFragment fragment = this.fragment;
                CountdownEditDialog dialog = new CountdownEditDialog();
                Bundle bundle = new Bundle();
                bundle.putLong("groupId", 20240001L);
                dialog.setArguments(bundle);
                dialog.show(fragment.getChildFragmentManager(), "date_dialog");
                dialog.pickerHelper = new DateResultListener(fragment, 0);
                break;
            default:
                Fragment fragment2 = this.fragment;
                // The clicked view's screen y plus 5 dp becomes the popup's y, so it opens right
                // under that view.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int y = location[1];
                try {
                    View popupView = LayoutInflater.from(fragment2.requireContext()).inflate(2131558516, null, false);
                    TypedHolder typedHolder = new TypedHolder(fragment2.requireContext(), 2132082987);
                    ((DialogController) typedHolder.payload).view = popupView;
                    Dialog dialog2 = typedHolder.createDialog();
                    dialog2.show();
                    Window window = dialog2.getWindow();
                    // The background drawable is set explicitly only on HarmonyOS or below API 31.
                    if (DeviceUiUtils.isHarmonyOs(fragment2.requireContext()) || Build.VERSION.SDK_INT < 31) {
                        window.setBackgroundDrawableResource(2131230914);
                    }
                    // Width is the smaller of eleven twelfths of the screen and 500 dp, dividing
                    // first, so a 1,000 px screen gives 1000 / 12 × 11 = 913 px.
                    int min = Math.min(DeviceUiUtils.getScreenWidth(fragment2.requireContext()) / 12 * 11, DeviceUiUtils.dimensionToPx(fragment2.requireContext(), 500));
                    window.setLayout(min, -2);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // Phones get an x of 0 and tablets a 16 dp offset, each with its own gravity.
                    if (!DeviceUiUtils.isTablet(fragment2.requireContext())) {
                        layoutParams.x = 0;
                        layoutParams.gravity = 48;
                    } else {
                        layoutParams.x = DeviceUiUtils.dimensionToPx(fragment2.requireContext(), 16);
                        layoutParams.gravity = 8388659;
                    }
                    layoutParams.y = y + DeviceUiUtils.dimensionToPx(fragment2.requireContext(), 5);
                    window.setAttributes(layoutParams);
                    dialog2.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
