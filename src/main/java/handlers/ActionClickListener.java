/*
 * Routes a click on one of the full-screen script editor's buttons to the activity's save or close
 * handler, chosen by the kind fixed at construction; the clicked view is passed on.
 */
package handlers;

import android.view.View;

import com.veldevio.pythoncal.script.view.ScriptFullActivity;

/** The full-screen editor's buttons: kind 0 saves the code, any other kind closes the editor. */
public final class ActionClickListener implements View.OnClickListener {
    public final ScriptFullActivity activity;
    public final int kind;

    public ActionClickListener(ScriptFullActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.onSaveClick(v);
        } else {
            activity.onCloseClick(v);
        }
    }
}
