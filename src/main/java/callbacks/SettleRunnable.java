/*
 * Holds one side sheet's behavior, view and drag helper, together with a single reusable
 * TaskRunnable that carries this object. postSettle records the wanted state and queues that task
 * on the sheet's next animation frame.
 */
package callbacks;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.background.TaskRunnable;

/**
 * Keeps a side sheet settling towards its target state: TaskRunnable TYPE_SIDE_SHEET_SETTLE runs on
 * each animation frame while the drag helper is still moving the sheet.
 */
public final class SettleRunnable {
    public final SideSheetBehavior<?> behavior;
    public final View sheet;
    public final ViewDragHelper dragHelper;
    public int targetState;
    public boolean isPosted;
    private final TaskRunnable settleTask = new TaskRunnable(TaskRunnable.TYPE_SIDE_SHEET_SETTLE, this);

    public SettleRunnable(SideSheetBehavior<?> behavior, View sheet, ViewDragHelper dragHelper) {
        this.behavior = behavior;
        this.sheet = sheet;
        this.dragHelper = dragHelper;
    }

    /** Settles towards state on the next animation frame; a run already posted just takes the new state. */
    public void postSettle(int state) {
        targetState = state;
        // While a run is queued, isPosted blocks a second post. For example, postSettle(3)
        // followed by postSettle(5) before the frame queues one run, and targetState is then 5.
        if (!isPosted) {
            ViewCompat.postOnAnimation(sheet, settleTask);
            isPosted = true;
        }
    }
}
