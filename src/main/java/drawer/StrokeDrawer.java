/*
 * Keeps strokes in draw order in a private list that only grows. getStrokes returns a read-only
 * view, not a copy, so it reflects later draws.
 */
package drawer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import trace.StrokeRecord;

/**
 * The ink of the handwriting board: the strokes drawn since it was made, in order, which the
 * recognizer reads. Undo makes a new one and draws the remaining strokes into it again.
 */
public final class StrokeDrawer {
    private final List<StrokeRecord> strokes = new ArrayList<>();

    public void draw(StrokeRecord record) {
        strokes.add(record);
    }

    public List<StrokeRecord> getStrokes() {
        return Collections.unmodifiableList(strokes);
    }
}
