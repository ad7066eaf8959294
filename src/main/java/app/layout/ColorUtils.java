/*
 * parseColor, and blend(int, String) which calls it, never throw on bad input; the other methods
 * work on packed ARGB ints.
 */
package app.layout;

import android.graphics.Color;
import android.text.TextUtils;

/** Colours of the Python UI projects: their "#RRGGBB"/"#AARRGGBB" strings, blends and alpha. */
public final class ColorUtils {
    /** The colour a project names, or fallback when it names none or an unreadable one. */
    public static int parseColor(int fallback, String color) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // trim drops surrounding spaces; parseColor also accepts names such as "red" and
            // throws IllegalArgumentException for anything else.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static int blend(int fallback, String color) {
        return parseColor(fallback, color);
    }

    /** The half-way mix of two colours, channel by channel. */
    public static int blend(int first, int second) {
        // Integer division rounds down, so black 0xFF000000 blended with white 0xFFFFFFFF gives
        // 0xFF7F7F7F.
        return Color.argb((Color.alpha(first) + Color.alpha(second)) / 2,
                (Color.red(first) + Color.red(second)) / 2,
                (Color.green(first) + Color.green(second)) / 2,
                (Color.blue(first) + Color.blue(second)) / 2);
    }

    public static int mixColors(int first, int second) {
        return blend(first, second);
    }

    public static String toColorString(int color) {
        // %08X prints all 32 bits as eight digits and a negative int as unsigned, so opaque black,
        // -16777216, gives "#FF000000".
        return String.format("#%08X", color);
    }

    public static String toHexString(int color) {
        return toColorString(color);
    }

    public static int setAlpha(int color, int alpha) {
        // alpha must be 0 to 255; setAlphaComponent throws IllegalArgumentException otherwise.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int withAlpha(int color, int alpha) {
        return setAlpha(color, alpha);
    }
}
