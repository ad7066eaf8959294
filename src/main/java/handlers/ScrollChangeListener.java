/*
 * Hides the editor's bottom bar in step with scrolling, keeping its translation between 0 and the
 * bar's height.
 */
package handlers;

import androidx.core.widget.NestedScrollView;

import com.veldevio.pythoncal.script.view.ScriptFullActivity;

/**
 * Slides the full-screen editor's bottom bar out while the code scrolls down and back in while it
 * scrolls up; translation[0] keeps the bar's offset between calls.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final ScriptFullActivity activity;
    public final int[] translation;

    public ScrollChangeListener(ScriptFullActivity activity, int[] translation) {
        this.activity = activity;
        this.translation = translation;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int height = activity.bottomBar.getHeight();
        // The offset moves by the scroll delta and is clamped: with height 120 and offset 100,
        // scrolling from 50 to 80 gives 130, kept at 120 (hidden); scrolling back to 30 gives 70.
        int offset = translation[0] + scrollY - oldScrollY;
        translation[0] = Math.max(0, Math.min(height, offset));
        activity.bottomBar.setTranslationY(translation[0]);
    }
}
