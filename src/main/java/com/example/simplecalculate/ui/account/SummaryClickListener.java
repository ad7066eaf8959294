/*
 * Handles the two buttons of the SummaryFragment date picker, reached through the owner's target:
 * type 0 has the picker return its data and then dismisses it, and any other type only dismisses
 * it.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;

import app.view.ActionHandler;

public final class SummaryClickListener implements View.OnClickListener {

    public final int type;
    public final ActionHandler owner;

    public SummaryClickListener(ActionHandler owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                SummaryFragment f = (SummaryFragment) this.owner.target;
                // Data is returned before dismiss, so the picker's selection is delivered while it
                // is still open.
                f.datePicker.returnData();
                f.datePicker.dismiss();
                break;
            }
            default: {
                SummaryFragment f = (SummaryFragment) this.owner.target;
                f.datePicker.dismiss();
                break;
            }
        }
    }
}
