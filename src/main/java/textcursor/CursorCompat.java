/*
 * On API 29 and later, gives a text field a solid cursor drawable when it has none, so later reads
 * of its cursor drawable return a drawable instead of null.
 */
package textcursor;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

/** Makes sure a text field has a cursor drawable that callers can then read and tint (API 29+). */
public final class CursorCompat {

    private CursorCompat() {
    }

    /** A field whose theme sets no cursor drawable gets a plain bar, 2 dp wide. */
    @RequiresApi(29)
    public static void prepare(TextView text) {
        if (text.getTextCursorDrawable() == null) {
            GradientDrawable bar = new GradientDrawable();
            // Converts 2 dp to pixels: a density of 2.75 gives round(5.5) = 6 px. The height of 0
            // leaves the cursor's height to the bounds the field gives it.
            bar.setSize(Math.round(2 * text.getResources().getDisplayMetrics().density), 0);
            // The bar copies the text colour at this moment and does not follow later colour
            // changes.
            bar.setColor(text.getCurrentTextColor());
            text.setTextCursorDrawable(bar);
        }
    }
}
