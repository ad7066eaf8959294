/*
 * Handles the note field's editor action: action code 3 (IME_ACTION_SEARCH) shows a short toast,
 * and every other action does nothing visible. It always returns false, so the TextView's default
 * handling still runs.
 */
package com.example.simplecalculate.ui.account;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public final class AmountEditorActionListener implements TextView.OnEditorActionListener {
    public final AccountEditFragment fragment;

    public AmountEditorActionListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        Fragment fragment = this.fragment;
        if (i == 3) {
            Toast.makeText(fragment.requireContext().getApplicationContext(), "\u70b9\u51fb\u786e\u5b9a\u6309\u94ae", 0).show();
        } else {
            fragment.getClass();
        }
        return false;
    }
}
