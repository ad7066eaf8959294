/*
 * Reads one boolean and three colors from the context's theme, plus the display density, once at
 * construction. The values are then fixed in final fields. If an attribute is not resolved, the
 * fallbacks are false and 0.
 */
package app.theme.attrs;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

/**
 * @describe：Theme Attributes
 */
public final class ThemeAttributes {

    public final boolean flagEnabled;

    public final int primaryValue;

    public final int secondaryValue;

    public final int tertiaryValue;

    public final float density;

    public ThemeAttributes(Context context) {
        // theme attribute resource ids
        boolean flag = app.layout.ThemeAttributes.getThemeBoolean(context, 2130969068, false);
        int primary = MaterialColors.getColor(context, 2130969067, 0);
        int secondary = MaterialColors.getColor(context, 2130969066, 0);
        int tertiary = MaterialColors.getColor(context, 2130968920, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.flagEnabled = flag;
        this.primaryValue = primary;
        this.secondaryValue = secondary;
        this.tertiaryValue = tertiary;
        this.density = density;
    }

    /**
     * Math.round returns a long here, cast to int. It evaluates to 5 once, at class
     * initialisation.
     */
    public static final int defaultValue = (int) Math.round(5.1000000000000005);
}
