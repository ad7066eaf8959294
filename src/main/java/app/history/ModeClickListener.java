/*
 * Click handler for the two always-visible mode buttons. It switches the fragment to mode 2 for a
 * mode of 0 and to mode 3 for any other value. It then redraws the buttons and result through
 * updateModeButtons, using the current list from the shared reference, and queues a
 * ScrollToEndRunnable on the expression row.
 */
package app.history;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ============================================================
 * 切换模式，更新结果显示
 * ============================================================
 */

public final class ModeClickListener implements View.OnClickListener {
    /**
     * Not the statistics mode itself: 0 maps to mode 2, and any other value maps to mode 3.
     */
    public final int mode;
    public final HistoryDialogFragment owner;
    public final Button[] modeButtons;
    public final TextView resultView;
    public final AtomicReference selectionRef;
    public final HorizontalScrollView scrollView;

    public ModeClickListener(HistoryDialogFragment owner, Button[] modeButtons, TextView resultView,
                             AtomicReference selectionRef, HorizontalScrollView scrollView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.modeButtons = modeButtons;
        this.resultView = resultView;
        this.selectionRef = selectionRef;
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                HistoryDialogFragment owner = this.owner;
                owner.selectedMode = 2;
                // Read at click time, so a list replaced by the checkbox listener is used.
                List items = (List) this.selectionRef.get();
                owner.updateModeButtons(this.modeButtons, this.resultView, items);
                // Queued with post, so it runs after this handler returns and the new text is set.
                this.scrollView.post(new ScrollToEndRunnable(this.scrollView, 1));
                return;
            }
            default: {
                HistoryDialogFragment owner = this.owner;
                owner.selectedMode = 3;
                List items2 = (List) this.selectionRef.get();
                owner.updateModeButtons(this.modeButtons, this.resultView, items2);
                this.scrollView.post(new ScrollToEndRunnable(this.scrollView, 2));
                return;
            }
        }
    }
}
