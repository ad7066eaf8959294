/*
 * Bottom-sheet callback that stores a kind number. SheetShowListener attaches one to each sheet it
 * expands, and neither the state-change nor the slide method changes any state.
 */
package app.background;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final int kind;
    public SheetCallback(int kind) {
        this.kind=kind;
    }

    /** The host screen is not read either. */
    public SheetCallback(int kind, Object host) {
        this(kind);
    }


    @Override
    public final void onStateChanged( View bottomSheet,
                                int newState) {
        int kind = this.kind;
    }


    @Override
    public final void onSlide( View bottomSheet, float slideOffset) {
        int kind = this.kind;
    }


}
