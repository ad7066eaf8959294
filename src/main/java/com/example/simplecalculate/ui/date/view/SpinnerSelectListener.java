/*
 * Sets the parent's intercept lock from each touch event's action and never consumes the event.
 */
package com.example.simplecalculate.ui.date.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a sideways swipe on the countdown pager inside the pager: while a finger is down the
 * scrolling parent may not take the gesture over. The touch itself goes on to the pager.
 */
public final class SpinnerSelectListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // DOWN and MOVE give true and keep the parent out; UP or CANCEL give false and hand
        // scrolling back to the parent.
        boolean held = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(held);
        }
        return false;
    }
}
