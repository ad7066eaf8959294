/*
 * Click listener that dismisses the bottom sheet it was given; both kind branches do the same
 * thing, so kind does not change what happens.
 */
package app.background;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissClickListener implements View.OnClickListener{

    public final BottomSheetDialog dialog;
    public final int kind;
    public DismissClickListener( BottomSheetDialog dialog,int kind) {
        this.kind=kind;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }

}
