/*
 * Callback pair that brackets each pen stroke on the board, from touch-down to lift.
 */
package pen;

/**
 * Told when the pen touches the handwriting board and when it lifts, so recognition waits until
 * the writing pauses.
 */
public interface PaintFrameCallback {
    void onStrokeStart();

    void onStrokeEnd();
}
