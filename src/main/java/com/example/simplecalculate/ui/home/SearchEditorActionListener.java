/*
 * Handles the keyboard's editor action in a search box. It hides the keyboard and drops focus on
 * done, for HomeMenuFragment in mode 0 and for MenuFragment in any other mode.
 */
package com.example.simplecalculate.ui.home;

import android.view.KeyEvent;
import android.widget.TextView;

import app.menu.MenuFragment;
import app.ui.converter.CalcBaseFragment;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final CalcBaseFragment host;

    public SearchEditorActionListener(CalcBaseFragment fragment, int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // action id 6 is the keyboard's "done" action
        if (this.mode == 0) {
            HomeMenuFragment homeMenuFragment = (HomeMenuFragment) this.host;
            boolean handled = false;
            // Returning true consumes the done action; any other action returns false so the text
            // view applies its default handling.
            if (actionId == 6) {
                homeMenuFragment.hideKeyboard();
                homeMenuFragment.searchInput.clearFocus();
                handled = true;
            }
            return handled;
        } else {
            // Any non-zero mode casts the host to MenuFragment, so the listener must then be built
            // with a MenuFragment.
            MenuFragment menuFragment = (MenuFragment) this.host;
            boolean handled = false;
            if (actionId == 6) {
                menuFragment.hideKeyboard();
                menuFragment.searchInput.clearFocus();
                handled = true;
            }
            return handled;
        }
    }
}
