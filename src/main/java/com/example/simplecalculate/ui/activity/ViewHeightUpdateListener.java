/*
 * Resizes one view's height on every frame of a ValueAnimator.
 */
package com.example.simplecalculate.ui.activity;

import android.animation.ValueAnimator;
import android.view.View;

// Applies each animated int value as the height of the history or formula panel while it opens
// or closes; kind 0 serves the older calculator screen, 1 the launcher.
public final class ViewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public ViewHeightUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int animator, such as one made by ValueAnimator.ofInt. Changing the
        // height field alone does not remeasure the view, so requestLayout follows.
        view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        view.requestLayout();
    }
}
