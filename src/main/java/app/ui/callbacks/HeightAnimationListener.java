/*
 * Animator update listener whose type picks the target. Type 0 copies the animated float into the
 * background drawable of a BottomSheetBehavior, and any other type passes it to the
 * TextInputLayout's y0 via k. The animator must produce Float values, or the cast fails.
 */
package app.ui.callbacks;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import shapes.ShapeBackgroundDrawable;
import shapes.ShapeBackgroundState;

/**
 *
 * 将动画值应用到 Bottom Sheet 的背景形状或文本输入框（TextInputLayout）。
 * Applies animated values to a Bottom Sheet's background shape or to a text input layout.
 */
public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type; // 回调类型 / Callback type
    public final Object target; // 关联对象（BottomSheetBehavior 或 TextInputLayout） / Associated object

    public HeightAnimationListener(int i5, Object obj) {
        this.type = i5;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
                ShapeBackgroundDrawable drawable = behavior.i;
                // No drawable means there is no background shape to update, so the frame is
                // ignored.
                if (drawable != null) {
                    ShapeBackgroundState state = drawable.state;
                    // The drawable is marked changed and redrawn only when the fraction actually
                    // differs, so repeated values cause no redraw.
                    if (state.fraction != floatValue) {
                        state.fraction = floatValue;
                        drawable.stateChanged = true;
                        drawable.invalidateSelf();
                    }
                }
                return;
            default:

                ((TextInputLayout) this.target).y0.k(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
