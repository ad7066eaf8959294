/*
 * Keeps the amount field, sign spinner, type lists and color slot in step with what the user
 * types. onTextChanged reacts only to edits that start at position 0: it flips the spinner, type
 * list and color to match a leading "-", then recomputes subtype visibility. afterTextChanged
 * trims the fraction to two digits. The button and color arrays are the ones AccountEditFragment
 * built, and they are passed on to updateColorSelection.
 */
package com.example.simplecalculate.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

import org.angmarch.views.NiceSpinner;

public final class AmountTextWatcher implements TextWatcher {
    public final AccountEditFragment fragment;
    public final NiceSpinner signSpinner;
    public final Button[] buttons;
    public final int[] colors;
    public final int[] iv_colorsAlt;

    public AmountTextWatcher(AccountEditFragment fragment, NiceSpinner signSpinner, Button[] buttons, int[] colors, int[] iv_colorsAlt) {
        this.fragment = fragment;
        this.signSpinner = signSpinner;
        this.buttons = buttons;
        this.colors = colors;
        this.iv_colorsAlt = iv_colorsAlt;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        /*
        Convert to string representation
         */
        String str = editable.toString();

        /*
        find decimal point position / index
         */
        int p = str.indexOf(".");

        /*
        check decimal point
         */
        if (p > 0) {
            /*
            get count of decimal after point
             */
            int precision = (str.length() - p - 1);

            /*
            more than two decimals: drop the third one
             */
            if (precision > 2) {
                // Only the digit at p+3 is removed per call. The deletion re-enters this watcher,
                // so a longer fraction shrinks one digit at a time: "1.2345" becomes "1.235", then
                // "1.23". Because the check is p > 0, text that starts with "." is never trimmed.
                int start_delete = p + 3;
                int end_delete = p + 4;
                editable.delete(start_delete, end_delete);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Edits that start after position 0 leave the sign alone; typing "0" after "5" gives start 1
     * and only updates subtype visibility. An edit at position 0 re-derives everything from the
     * first character and resets the type selection to accountType.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int visibility = View.GONE;
        if (start == 0 && charSequence.toString().startsWith("-")) {
            NiceSpinner spinner = this.signSpinner;
            spinner.setSelectedIndex(1);
            AccountEditFragment fragment = this.fragment;
            // Index 1 uses the same type array that AccountEditFragment attaches for accountTag
            // true, and it also refreshes the subtype list.
            fragment.typeSpinner.attachDataSource(Arrays.asList(fragment.getResources().getStringArray(2130903046)));
            fragment.typeSpinner.setSelectedIndex(fragment.accountType);
            fragment.populateSubSpinner(fragment.subTypeSpinner, fragment.accountType);
            Button[] buttons = this.buttons;
            int[] colors = this.colors;
            int[] iv_colorsAlt = this.iv_colorsAlt;
            int colorIndex = fragment.expenseColorIndex;
            fragment.selectedColorIndex = colorIndex;
            fragment.updateColorSelection(buttons, colors, iv_colorsAlt, colorIndex);
        } else if (start == 0 && !charSequence.toString().startsWith("-")) {
            NiceSpinner spinner2 = this.signSpinner;
            spinner2.setSelectedIndex(0);
            AccountEditFragment fragment2 = this.fragment;
            // The non-negative branch does not repopulate the subtypes; the visibility rule below
            // hides them for index 0 anyway.
            fragment2.typeSpinner.attachDataSource(Arrays.asList(fragment2.getResources().getStringArray(2130903050)));
            fragment2.typeSpinner.setSelectedIndex(fragment2.accountType);
            Button[] buttons2 = this.buttons;
            int[] iv_colorsAlt2 = this.colors;
            int[] iv_colorsAlt3 = this.iv_colorsAlt;
            int colorIndex2 = fragment2.incomeColorIndex;
            fragment2.selectedColorIndex = colorIndex2;
            fragment2.updateColorSelection(buttons2, iv_colorsAlt2, iv_colorsAlt3, colorIndex2);
        }

        AccountEditFragment fragment = this.fragment;
        NiceSpinner spinner2 = this.signSpinner;
        NiceSpinner spinner3 = fragment.subTypeSpinner;
        // Visible (0) only for sign index 1 with a type position other than 4, the same rule
        // AccountEditFragment applies.
        spinner3.setVisibility(spinner2.getSelectedIndex() != 1 || fragment.typeSpinner.getSelectedIndex() == 4 ? visibility : 0);
    }
}
