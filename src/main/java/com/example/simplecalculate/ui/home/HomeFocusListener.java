package com.example.simplecalculate.ui.home;

import android.view.View;

import app.menu.MenuFragment;

/**
 * Routes one focus callback to two kinds of target chosen by type. The target's class must match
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
