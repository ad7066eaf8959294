/*
 * AppCompat dialog whose theme is resolved through AlertDialog2 and whose parameters live in a
 * DialogController built from a separate context. The controller's view and cancelable fields must
 * be filled before the dialog is first shown, because onCreate reads them only once.
 */
package screen;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import app.alert.AlertDialog2;
import app.alert.DialogController;

/** The naming dialog of the location screen: shows dialogParams.view, cancelable as dialogParams says. */
public class LocationDialogBuilder extends AppCompatDialog {
    public final DialogController dialogParams;

    public LocationDialogBuilder(Context context, Context paramsContext, int themeResId) {
        super(context, AlertDialog2.resolveTheme(context, themeResId));
        this.dialogParams = new DialogController(paramsContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null view leaves the content unset, so the dialog shows no layout of its own.
        if (dialogParams.view != null) {
            setContentView(dialogParams.view);
        }
        setCancelable(dialogParams.cancelable);
    }
}
