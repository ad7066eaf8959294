/*
 * Collects a stroke's points and their timestamps in two parallel lists, and flattens the points
 * into the array the recognizer reads.
 */
package trace;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One pen stroke on the handwriting board: its points in drawing order, each with the time it was
 * drawn (ms). The board keeps the drawn strokes so that undo and redo can replay them.
 */
public final class StrokeRecord {
    /**
     * points and times stay index-aligned only when both are filled through addPoint; adding to
     * either list directly breaks the pairing.
     */
    public final List<PointF> points = new ArrayList<>();
    public final List<Long> times = new ArrayList<>();

    public void addPoint(float x, float y, long timeMillis) {
        points.add(new PointF(x, y));
        times.add(timeMillis);
    }

    /** The points as x0, y0, x1, y1, ..., the form the recognizer reads. */
    public float[] toArray() {
        // Two floats per point, and an empty stroke gives an empty array. Example: points
        // (1,2),(3,4) give {1,2,3,4}. The times are left out.
        float[] xy = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            xy[2 * i] = points.get(i).x;
            xy[2 * i + 1] = points.get(i).y;
        }
        return xy;
    }
}
