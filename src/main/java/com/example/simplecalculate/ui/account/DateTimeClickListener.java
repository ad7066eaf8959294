/*
 * Opens a date picker seeded with the fragment's stored date. Index 0 uses
 * AccountEditFragment.dialog and date; any other index uses SummaryFragment.datePicker and
 * selectedDate.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import app.layout.DeviceUiUtils;

public final class DateTimeClickListener implements View.OnClickListener {
    public final Fragment fragment;


    public final int index;

    public DateTimeClickListener(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendarInstance;
        // Both branches hide the keyboard first, set the same title and seed a Calendar from the
        // stored Date, so the picker opens on that date. The Date must be non-null, because
        // Calendar.setTime dereferences it.
        switch (this.index) {
            case 0:
                AccountEditFragment fragment = (AccountEditFragment)
                        this.fragment;
                DeviceUiUtils.hideKeyboard(fragment.requireContext(), view);
                fragment.dialog.setTitle(fragment.getString(2132017906));
                calendarInstance = Calendar.getInstance();
                calendarInstance.setTime(fragment.date);
                fragment.dialog.setDate(calendarInstance);
                fragment.dialog.show(view);
                return;
            default:
                SummaryFragment summaryFragment = (SummaryFragment) this.fragment;
                DeviceUiUtils.hideKeyboard(summaryFragment.requireContext(), view);
                summaryFragment.datePicker.setTitle(summaryFragment.getString(2132017906));
                calendarInstance = Calendar.getInstance();
                calendarInstance.setTime(summaryFragment.selectedDate);
                summaryFragment.datePicker.setDate(calendarInstance);
                summaryFragment.datePicker.show(view);
        }
    }
}
