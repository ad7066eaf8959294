/*
 * Switches a history fragment between its list and its empty message. With visible true,
 * recyclerView is shown (0, VISIBLE) and emptyTextView removed (8, GONE); false does the reverse.
 * The callers shown here post it through recyclerView, so it runs on the UI thread.
 */
package ui.history.callbacks;

import android.view.View;

import com.example.simplecalculate.ui.history.view.HistoryFragment;

public final class VisibilityRunnable implements Runnable {
    public final HistoryFragment fragment;
    public final boolean visible;
    public VisibilityRunnable(HistoryFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }
    @Override
    public final void run() {
        HistoryFragment fragment = this.fragment;
        View contentView = fragment.recyclerView;
        boolean visible = this.visible;
        contentView.setVisibility(visible ? 0 : 8);
        fragment.emptyTextView.setVisibility(visible ? 8 : 0);
    }
}
