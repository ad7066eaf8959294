package app.background;

import android.view.View;

import app.ui.callbacks.BaseSheetCallback;

/**
 * Both overrides only read kind, so state changes and slides have no effect here.
 */
public final class SheetCallback extends BaseSheetCallback{

    public final int kind;
    public SheetCallback(int kind) {
        this.kind=kind;
    }


    @Override
    public final void onStateChanged( View bottomSheet,
                                int newState) {
        int kind = this.kind;
    }


    @Override
    public final void onSlide( View bottomSheet) {
        int kind = this.kind;
    }


}
