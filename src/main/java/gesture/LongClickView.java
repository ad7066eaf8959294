/*
 * Pairs a view with its long-click listener, which is set after construction and may stay null.
 */
package gesture;

import android.view.View;

/** A view whose long presses arrive through a gesture detector and go to its listener. */
public final class LongClickView {
    public final View view;
    public View.OnLongClickListener longClickListener;

    public LongClickView(View view) {
        this.view = view;
    }
}
