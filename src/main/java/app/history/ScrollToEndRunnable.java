/*
 * Scrolls a HorizontalScrollView to its right end when run. Every mode value leads to the same
 * fullScroll(FOCUS_RIGHT) call, so mode does not change the result.
 */
package app.history;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class ScrollToEndRunnable implements Runnable {
    public final int mode;
    public final HorizontalScrollView scrollView;

    public ScrollToEndRunnable(HorizontalScrollView scrollView, int mode) {
        this.mode = mode;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Any caller-supplied mode, including values outside 0 to 2, reaches the default branch
        // with identical behavior.
        switch (mode) {
            case 0:
                scrollView.fullScroll(View.FOCUS_RIGHT);
                break;
            case 1:
                scrollView.fullScroll(View.FOCUS_RIGHT);
                break;
            case 2:
                scrollView.fullScroll(View.FOCUS_RIGHT);
                break;
            default:
                scrollView.fullScroll(View.FOCUS_RIGHT);
                break;
        }
    }
}
