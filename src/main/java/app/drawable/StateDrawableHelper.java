/*
 * findStateDrawableIndex finds the entry whose state set matches selected, and getStateDrawable
 * returns the drawable stored at that index.
 */
package app.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Reaches the selected-state drawable of a StateListDrawable (API 29 and newer). */
public final class StateDrawableHelper {
    private StateDrawableHelper() {
    }

    public static Drawable getStateDrawable(StateListDrawable drawable) {
        return drawable.getStateDrawable(drawable.findStateDrawableIndex(new int[]{android.R.attr.state_selected}));
    }
}
