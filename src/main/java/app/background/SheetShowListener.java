/*
 * When a bottom-sheet dialog is shown, finds its standard sheet container, opens it fully expanded
 * with the collapsed state skipped, and attaches a SheetCallback. All branches do the same work
 * and differ only in the kind passed on: 0 to 3 pass their own value, and any other kind passes 4.
 */
package app.background;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.example.simplecalculate.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialogFragment owner;
    public final int kind;
    public SheetShowListener(BottomSheetDialogFragment owner, int kind) {
        this.kind=kind;
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog ) {
        switch (this.kind) {
            case 0: {
                // The dialog must be a BottomSheetDialog or this cast throws.
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                // 获取底部弹出区域的容器
                FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                // If the dialog has no standard container, showing it changes nothing.
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    // Skipping collapsed makes a swipe down from expanded go straight to hidden
                    // instead of stopping at the peek height.
                    behavior.setSkipCollapsed(true);
                    // Expanding as soon as it is shown makes tall content, such as the 93% height
                    // script sheet, appear in full instead of at the peek height.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.addBottomSheetCallback(new SheetCallback(0));
                }
                return;
            }
            case 1: {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                // 获取底部弹出区域的容器
                FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.addBottomSheetCallback(new SheetCallback(1));
                }
                return;
            }
            case 2: {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                // 获取底部弹出区域的容器
                FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.addBottomSheetCallback(new SheetCallback(2));
                }
                return;
            }
            case 3:{
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;

                // 获取底部弹出区域的容器
                FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.addBottomSheetCallback(new SheetCallback(3));
                }
                return;
            }
            // Every kind outside 0 to 3 reaches this branch and attaches a callback with kind 4.
            default: {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;

                // 获取底部弹出区域的容器
                FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.addBottomSheetCallback(new SheetCallback(4));
                }
            }
        }
    }
}
