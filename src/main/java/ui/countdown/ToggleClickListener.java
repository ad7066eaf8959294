/*
 * Handles dialogWrapper buttons of the CountdownEditDialog reached through
 * ScriptDeleteAction.target. Type 0 calls confirm and then dismisses; any other type only
 * dismisses.
 */
package ui.countdown;

import android.view.View;

import app.actions.ScriptDeleteAction;

public final class ToggleClickListener  implements View.OnClickListener {
    public final int type;
    public final ScriptDeleteAction owner;

    public ToggleClickListener(ScriptDeleteAction action, int i) {
        this.type = i;
        this.owner = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CountdownEditDialog dialog = (CountdownEditDialog) this.owner.target;
                dialog.dialogWrapper.confirm();
                dialog.dialogWrapper.dismiss();
                return;
            }
            default:
                ((CountdownEditDialog) this.owner.target).dialogWrapper.dismiss();
                return;
        }
    }
}
