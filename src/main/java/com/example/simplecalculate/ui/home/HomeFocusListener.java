package com.example.simplecalculate.ui.home;

import android.view.View;

import app.menu.MenuFragment;

/**
 * Routes one focus callback to four kinds of target chosen by type. The target's class must match
 * type, or the cast throws ClassCastException on the first focus change.
 */
public final class HomeFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public HomeFocusListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                {
                    HomeMenuFragment fragment = (HomeMenuFragment) this.target;
                    // On focus loss only, this hides the keyboard and drops focus from the search
                    // box. Gaining focus leaves both alone.
                    if (!hasFocus) {
                        fragment.hideKeyboard();
                        fragment.searchInput.clearFocus();
                    }
                    return;
                }
            case 1:
                {
                    // Unlike the other cases, this one runs on both focus gain and focus loss.
                    d4.c_2 delegate = (d4.c_2) this.target;
                    delegate.t(delegate.u());
                    return;
                }
            case 2:
                {
                    d4.h_2 delegate = (d4.h_2) this.target;
                    // The new focus state is stored before q() runs. The two extra resets below
                    // apply only on focus loss.
                    delegate.l = hasFocus;
                    delegate.q();
                    if (!hasFocus) {
                        delegate.t(false);
                        delegate.m = false;
                    }
                    return;
                }
            default:
                {
                    MenuFragment fragment = (MenuFragment) this.target;
                    if (!hasFocus) {
                        fragment.hideKeyboard();
                        fragment.searchInput.clearFocus();
                    }
                    return;
                }
        }
    }
}
