/*
 * A BottomSheetDialog that, once attached to a window, lays its content out behind the system bars
 * and hands window insets to a MultiCallback listener on the sheet. windowMode picks which
 * MultiCallback variant is installed: 0 gives 5, 1 gives 6, 2 gives 13, 3 gives 16, and any other
 * value gives 18. Every branch otherwise runs the same steps in the same order. Each branch skips
 * a window or view that is absent.
 */
package app.callbacks;

import app.transition.MultiCallback;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import android.content.Context;
import android.view.View;

import com.example.simplecalculate.R;


public final class SystemBarsDialog extends BottomSheetDialog {
    /**
     * Fixed at construction and read only when the dialog attaches; ScriptDialogFragment passes 0.
     */
    public final int windowMode;

    /**
     * Argument order differs from the base class: theme first, then mode, then context, while
     * super receives context and theme.
     */
    public SystemBarsDialog(int themeResId, int windowMode, Context context) {
        super(context, themeResId);
        this.windowMode = windowMode;
    }

    /**
     * Each branch calls the base class's attach before changing anything.
     */
    @Override
    public final void onAttachedToWindow() {
        switch (this.windowMode) {
            case 0: {
                super.onAttachedToWindow();
                if (getWindow() != null) {
                    // False stops the window from fitting content inside the system bars, so it
                    // draws beneath them and insets are left to the app.
                    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                }
                View bottomSheet = findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    // The sheet no longer pads itself for system windows; the listener installed
                    // next receives the insets instead.
                    bottomSheet.setFitsSystemWindows(false);
                    MultiCallback insetsListener = new MultiCallback(5);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, insetsListener);
                }
                // The coordinator also stops fitting system windows, so it adds no inset padding
                // of its own around the sheet.
                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                    return;
                }
                return;
            }
            // Modes 1, 2, 3 and the default repeat mode 0 step for step and differ only in the
            // MultiCallback argument. A change to one branch must therefore be copied to the
            // others.
            case 1: {
                super.onAttachedToWindow();
                if (getWindow() != null) {
                    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                }
                View bottomSheet = findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    MultiCallback insetsListener = new MultiCallback(6);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, insetsListener);
                }
                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                    return;
                }
                return;
            }
            case 2: {
                super.onAttachedToWindow();
                if (getWindow() != null) {
                    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                }
                View bottomSheet = findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    MultiCallback insetsListener = new MultiCallback(13);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, insetsListener);
                }
                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                    return;
                }
                return;
            }
            case 3: {
                super.onAttachedToWindow();
                if (getWindow() != null) {
                    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                }
                View bottomSheet = findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    MultiCallback insetsListener = new MultiCallback(16);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, insetsListener);
                }
                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                    return;
                }
                return;
            }
            default: {
                super.onAttachedToWindow();
                if (getWindow() != null) {
                    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                }
                View bottomSheet = findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    MultiCallback insetsListener = new MultiCallback(18);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, insetsListener);
                }
                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                    return;
                }
                return;
            }
        }
    }
}
