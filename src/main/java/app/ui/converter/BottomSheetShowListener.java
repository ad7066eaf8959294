/*
 * Keeps a bottom-sheet dialog fully open while it is shown. When the dialog appears, the listener
 * finds the sheet container, expands it, and attaches a callback that puts the sheet back in the
 * expanded state whenever a drag starts.
 */
package app.ui.converter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.example.simplecalculate.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    @Override
    public final void onShow(DialogInterface dialog) {
        // The dialog passed in must be a BottomSheetDialog or the cast throws. The container is
        // looked up by the Material library's own sheet id, and a missing container skips all
        // setup.
        FrameLayout sheet = (FrameLayout) ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Dragging the sheet down does not close it: only the picker's buttons do.
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }

    }
}
