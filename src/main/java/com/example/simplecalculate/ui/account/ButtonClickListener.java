/*
 * Handles the picker's action buttons. Index 0 confirms the DateTimePicker and then dismisses it,
 * while any other index only dismisses it. handler.target must be an AccountEditFragment whose
 * dialog has already been built.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;

import app.view.ActionHandler;

public final class ButtonClickListener implements View.OnClickListener {
    public final ActionHandler handler;


    public final int index;

    public ButtonClickListener(ActionHandler handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                AccountEditFragment fragment = (AccountEditFragment) this.handler.target;
                fragment.dialog.confirm();
                fragment.dialog.dismiss();
                return;
            default:
                ((AccountEditFragment) this.handler.target).dialog.dismiss();
                return;
        }
    }
}
