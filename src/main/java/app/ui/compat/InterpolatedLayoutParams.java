/*
 * Linear layout parameters that also carry an interpolator, an int slot and an AppBarLayout child
 * scroll effect. Every constructor only forwards to LinearLayout.LayoutParams. So these three
 * fields start as null, 0 and null, and callers must set them.
 */
package app.ui.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class InterpolatedLayoutParams extends LinearLayout.LayoutParams {
    public Interpolator interpolator;
    public int slot;
    public AppBarLayout.ChildScrollEffect scale;


    public InterpolatedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public InterpolatedLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public InterpolatedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public InterpolatedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The arguments are width and height, each in pixels or a MATCH_PARENT or WRAP_CONTENT
     * constant.
     */
    public InterpolatedLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
