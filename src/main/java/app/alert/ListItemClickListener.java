/*
 * Joins builder state with the built dialog: the listener is called with params.dialog, so
 * AlertDialog2 must have set that back-reference, and onClickListener must be non-null or the
 * click throws.
 */
package app.alert;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on an AlertDialog2's list: the position goes to the builder's click listener, and a list
 * that is not single-choice closes the dialog.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogController controller;
    public final AlertParams params;

    public ListItemClickListener(DialogController controller, AlertParams params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        controller.onClickListener.onClick(params.dialog, position);
        if (!controller.isSingleChoice) {
            params.dialog.dismiss();
        }
    }
}
