/*
 * A mutable pair of a Paint and a Path, both null until assigned.
 */
package stroke;

import android.graphics.Paint;
import android.graphics.Path;

/** A paint with the path it draws, such as the board's eraser. */
public final class BrushStroke {
    public Paint paint;
    public Path path;
}
