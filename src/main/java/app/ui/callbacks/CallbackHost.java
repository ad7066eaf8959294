/*
 * Bundles a bottom sheet view, its BottomSheetBehavior and the Window it is shown in. The window
 * is fixed at construction, while callback is public, starts null and can be swapped for a new
 * InsetsCallback.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet shown in a window: its view (context), its behavior (owner), and the callback
 * that keeps the sheet clear of the window's insets, replaced on each insets change.
 */
public class CallbackHost {
    public final View context;
    public final BottomSheetBehavior<?> owner;
    private final Window window;
    public InsetsCallback callback;

    public CallbackHost(View sheet, BottomSheetBehavior<?> behavior, Window window) {
        this.context = sheet;
        this.owner = behavior;
        this.window = window;
    }

    public Window getWindow() {
        return window;
    }
}
