/*
 * Mutable pen state. paint starts null and strokeWidth starts at 0 until set, while the point list
 * is final, so it is emptied and refilled rather than replaced.
 */
package stroke;

import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** The pen of the handwriting board: its paint and width, and the points of the stroke being drawn. */
public final class StrokeStyle {
    public Paint paint;
    public float strokeWidth;
    public final List<PointF> points = new ArrayList<>();
}
