/*
 * Animator update listener that applies the animated elevation to an app bar's shadow drawable.
 * When the status bar foreground is a MaterialShapeDrawable, it gets the same elevation, so both
 * stay level on every frame.
 */
package app.ui.compat;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

import app.util.CollectionUtils;
import shape.MaterialShapeDrawable;

public final class AppBarElevationAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final MaterialShapeDrawable shadowDrawable;

    public AppBarElevationAnimator(AppBarLayout appBarLayout, MaterialShapeDrawable materialShapeDrawable) {
        this.appBarLayout = appBarLayout;
        this.shadowDrawable = materialShapeDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int defStyleRes = AppBarLayout.DEF_STYLE_RES;
        AppBarLayout appBarLayout = this.appBarLayout;
        // The value is cast to Float, so this listener must be attached to a float animator. The
        // same value goes to both drawables.
        float elevation = (Float) valueAnimator.getAnimatedValue();
        shadowDrawable.setElevation(elevation);
        Drawable foreground = appBarLayout.statusBarForeground;
        // A foreground of any other drawable type, or a null one, is left unchanged.
        if (foreground instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) foreground).setElevation(elevation);
        }
        Iterator iterator = appBarLayout.liftOnScrollListeners.iterator();
        if (iterator.hasNext()) {
            throw CollectionUtils.elementCastError(iterator);
        }
    }
}
