/*
 * Alpha and view-flag helpers for View that fall back when a platform member is missing. Their
 * static fields are shared by every instance. alphaApiAvailable turns false after the first
 * NoSuchMethodError, and later calls go straight to the plain alpha methods. The mViewFlags field
 * is looked up once, lazily, and reused.
 */
package app.layout;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public abstract class ViewUtils2 {
    private static final String TAG = "ViewUtilsApi19";
    public static boolean alphaApiAvailable = true;
    public static boolean viewFlagsFieldFetched;
    public static Field viewFlagsField;

    public static short signum(double d) {
        // NaN is neither equal to nor less than zero, so it returns 1.
        return (short) (d == 0.0 ? 0 : d < 0.0 ? -1 : 1);
    }

    public void setTransitionAlpha(View view, float f) {
        if (alphaApiAvailable) {
            try {
                view.setTransitionAlpha(f);
                return;
            } catch (NoSuchMethodError unused) {
                alphaApiAvailable = false;
            }
        }
        view.setAlpha(f);
    }

    public float getTransitionAlpha(View view) {
        if (alphaApiAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                alphaApiAvailable = false;
            }
        }
        return view.getAlpha();
    }

    public void setViewFlags(View view, int i) {
        if (!viewFlagsFieldFetched) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i(TAG, "fetchViewFlagsField: ");
            }
            // Marked as fetched even when the lookup fails, so it is not retried; the field then
            // stays null and the method does nothing.
            viewFlagsFieldFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                // The mask −13 clears bits 4 and 8 before i is ORed in. For example, flags 14 with
                // i = 4 give 2 | 4 = 6. Bits of i outside those two are set as well.
                field.setInt(view, (field.getInt(view) & -13) | i);
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
