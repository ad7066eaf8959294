package app.background;

import android.view.View;

import app.ui.callbacks.BaseBottomSheetDialog;

/**
 * Both kinds only dismiss the dialog, so kind has no effect on behavior.
 */
public final class DismissClickListener implements View.OnClickListener{

    public final BaseBottomSheetDialog dialog;
    public final int kind;
    public DismissClickListener( BaseBottomSheetDialog dialog,int kind) {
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
