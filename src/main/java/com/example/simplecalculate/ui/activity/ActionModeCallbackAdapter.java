/*
 * Action mode callback whose behaviour is chosen by mode, yet every branch is the same: each query
 * returns false and destroy does nothing. Because onCreateActionMode returns false, the framework
 * aborts any action mode started with this callback.
 */
package com.example.simplecalculate.ui.activity;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class ActionModeCallbackAdapter implements ActionMode.Callback {
    public final int mode;

    public ActionModeCallbackAdapter(int mode) {
        this.mode = mode;
    }

    private final void onMenuStart(ActionMode actionMode) {}

    private final void onMenuEnd(ActionMode actionMode) {}

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Mode 0 and every other value fall through to the same return, so no item click is
        // handled.
        switch (this.mode) {
            case 0:
            default:
                return false;
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        switch (this.mode) {
            case 0:
            default:
                return false;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        int mode = this.mode;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        switch (this.mode) {
            case 0:
            default:
                return false;
        }
    }
}
