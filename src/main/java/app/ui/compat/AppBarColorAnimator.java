/*
 * Animator update listener that cross-fades an AppBarLayout background between two colors. On each
 * frame it blends the default colors of the two ColorStateLists by the animated fraction and fills
 * the given MaterialShapeDrawable with the result. When the status bar foreground's original color
 * is the elevation overlay color, that foreground is tinted to match.
 */
package app.ui.compat;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import shape.MaterialShapeDrawable;
import com.google.android.material.animation.ArgbEvaluatorCompat;

public final class AppBarColorAnimator
        implements ValueAnimator.AnimatorUpdateListener {
    public final ColorStateList fromBackgroundColor;
    public final MaterialShapeDrawable progressBackground;
    public final AppBarLayout appBarLayout;
    public final ColorStateList toBackgroundColor;
    /**
     * Compared with the status bar foreground's original color to decide whether the foreground
     * follows the animated color.
     */
    public final Integer elevationOverlayColor;

    public AppBarColorAnimator(AppBarLayout appBarLayout, ColorStateList colorStateList,
                        ColorStateList colorStateList2, MaterialShapeDrawable materialShapeDrawable,
                        Integer integer) {
        this.appBarLayout = appBarLayout;
        this.fromBackgroundColor = colorStateList;
        this.toBackgroundColor = colorStateList2;
        this.progressBackground = materialShapeDrawable;
        this.elevationOverlayColor = integer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int defStyleRes = AppBarLayout.DEF_STYLE_RES;
        AppBarLayout appBarLayout = this.appBarLayout;
        // The animated value is cast to Float, so the animator must produce floats. A value of 0
        // gives fromBackgroundColor's default color and 1 gives toBackgroundColor's; per-state
        // colors are never used.
        int color = ArgbEvaluatorCompat.getInstance().evaluate((Float) valueAnimator.getAnimatedValue(),
                fromBackgroundColor.getDefaultColor(), toBackgroundColor.getDefaultColor());
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        MaterialShapeDrawable background = this.progressBackground;
        background.setFillColor(colorStateList);
        if (appBarLayout.statusBarForeground != null) {
            Integer originalColor = appBarLayout.statusBarForegroundOriginalColor;
            // equals is called on originalColor, so a null elevationOverlayColor never matches and
            // the status bar keeps its current tint.
            if (originalColor != null && originalColor.equals(this.elevationOverlayColor)) {
                appBarLayout.statusBarForeground.setTint(color);
            }
        }
        ArrayList listeners = appBarLayout.liftOnScrollListeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                if (listener != null) {
                    throw new ClassCastException();
                }
                if (background.drawableState.fillColor != null) {
                    throw null;
                }
            }
        }
    }
}
