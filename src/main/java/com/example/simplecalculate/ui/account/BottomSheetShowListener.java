/*
 * When its bottom-sheet dialog is shown, finds the sheet's container view, opens it fully expanded
 * with the collapsed state skipped, and attaches a SheetCallback to the sheet's behavior.
 */
package com.example.simplecalculate.ui.account;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.example.simplecalculate.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.background.SheetCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final AccountEditFragment sheet;

    public BottomSheetShowListener(AccountEditFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Configure the BottomSheetBehavior
        final BottomSheetDialog parentDialog = (BottomSheetDialog) dialog;
        // The cast assumes this listener is only attached to a BottomSheetDialog, whose layout
        // uses design_bottom_sheet as the sheet container id.
        FrameLayout bottomSheet = (FrameLayout) parentDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Expand the bottom sheet
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // With collapsed skipped, dragging the sheet down hides it instead of stopping at the
            // peek height.
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.addBottomSheetCallback(new SheetCallback(5));
        }
    }
}
