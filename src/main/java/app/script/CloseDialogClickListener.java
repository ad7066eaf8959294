/*
 * Click handler that hides the soft keyboard for the clicked view and then dismisses the held
 * dialog. Both mode branches run the same two steps, so the mode given to the constructor does not
 * change what a click does.
 */
package app.script;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.layout.ViewUtils;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final Context context;
    public CloseDialogClickListener(Context context, AlertDialog dialog, int i) {
        this.mode = i;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ViewUtils.hideKeyboard(this.context, v);
                this.dialog.dismiss();
                break;
            default:
                ViewUtils.hideKeyboard(this.context, v);
                this.dialog.dismiss();
                break;
        }
    }
}
