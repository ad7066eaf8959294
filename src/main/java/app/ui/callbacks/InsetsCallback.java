/*
 * A BottomSheetCallback that sets the sheet's top padding to its starting padding plus the part of
 * the top inset that the sheet's top edge has moved into. It does this on construction, on every
 * state change and on every slide. The insets are captured once, so new insets need a new
 * callback.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps a bottom sheet's content below the status bar: while the sheet is dragged up under the
 * window's top inset, its top padding makes up the part it covers.
 */
public class InsetsCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final WindowInsetsCompat insets;
    private final int initialPaddingTop;
    public Window window;

    public InsetsCallback(View sheet, WindowInsetsCompat insets) {
        this.insets = insets;
        // Read before applyTopPadding changes it, so repeated calls add to the original padding
        // rather than to each other.
        this.initialPaddingTop = sheet.getPaddingTop();
        applyTopPadding(sheet);
    }

    /** The window the sheet is shown in. */
    public void attach(Window window) {
        this.window = window;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        applyTopPadding(bottomSheet);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        applyTopPadding(bottomSheet);
    }

    private void applyTopPadding(View bottomSheet) {
        // For example, a top inset of 60 with the sheet's top at 20 covers 40, so the padding is
        // the initial value plus 40. With the top at 100 the covered part is 0.
        int covered = Math.max(0, insets.getSystemWindowInsetTop() - bottomSheet.getTop());
        bottomSheet.setPadding(bottomSheet.getPaddingLeft(), initialPaddingTop + covered, bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
    }
}
