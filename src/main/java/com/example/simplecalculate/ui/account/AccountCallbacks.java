/*
 * Adapts one object to three callback interfaces, and each handler casts the held fragment to the
 * type it serves. Date picks update an AccountEditFragment, spinner picks a ConfigFragment and
 * activity results a PassWordFragment. A handler run with a fragment of another type fails its
 * cast with a ClassCastException, so an instance must only be registered where its fragment has
 * the matching type.
 */
package com.example.simplecalculate.ui.account;

import androidx.fragment.app.Fragment;

import com.example.simplecalculate.data.ConfigData;

import java.util.Date;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.listener.DateConsumer;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public final class AccountCallbacks implements DateConsumer, OnSpinnerItemSelectedListener, ActivityResultCallback {
    public final Fragment fragment;


    public AccountCallbacks(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(Date selectedDate) {
        /*
        Pick the date format for the current locale
         */
        AccountEditFragment fragment = (AccountEditFragment) this.fragment;
        // The date is stored before the text is formatted, so DateTimeClickListener reopens the
        // picker on this value.
        fragment.date = selectedDate;
        String dateFormat = DeviceUiUtils.isChineseLocale(fragment.requireContext()) ? "yyyy\u5e74MM\u6708dd\u65e5 HH:mm" : "yyyy-MM-dd HH:mm";
        fragment.dateButton.setText(StringUtils.formatDate(dateFormat, selectedDate));
    }

    /**
     * The spinner position is written directly as the account unit. The config LiveData must
     * already hold a ConfigData value, because getValue returning null makes this call throw.
     */
    @Override
    public void onItemSelected(NiceSpinner parent, View view, int selectedUnitId, long id) {
        ((ConfigData) ((ConfigFragment) this.fragment).accountViewModel.getConfigLiveData().getValue()).setAccountUnit(selectedUnitId);
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        PassWordFragment fragment = (PassWordFragment) this.fragment;

        if (activityResult.getResultCode() == -1) {
            // Result OK: show the password dialog
            fragment.showPasswordDialog();
        }
    }
}
