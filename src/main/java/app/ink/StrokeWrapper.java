/*
 * The constructor calls toArray once per record, in list order, so strokes.get(i) holds record i's
 * points; an empty list gives no strokes.
 */
package app.ink;

import java.util.ArrayList;
import java.util.List;

import trace.StrokeRecord;

/** The ink to read: each stroke of the board as its points x0, y0, x1, y1, ..., taken when made. */
public final class StrokeWrapper {
    public final List<float[]> strokes = new ArrayList<>();

    public StrokeWrapper(List<StrokeRecord> records) {
        for (StrokeRecord record : records) {
            strokes.add(record.toArray());
        }
    }
}
