/*
 * Applies each animated integer value as the view's layout height and requests a layout, so the
 * view grows or shrinks frame by frame. Both action codes behave the same.
 */
package com.example.simplecalculate.ui.activity;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

    public final int action;
    public final View view;

    public HeightAnimatorListener(View view,int action){
        this.action = action;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        switch (action){
            case 0:
                // The animator must produce Integer values, as ValueAnimator.ofInt does; a float
                // animator would fail this cast.
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
                break;
            default:
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
        }
    }
}
