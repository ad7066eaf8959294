/*
 * Callback interface with a single refresh method, plus a message code shared with those that
 * implement or use it.
 */
package pen;

/**
 * Told by the handwriting board after each finished stroke, so the undo, redo and clear buttons
 * follow its state. MSG_TOUCH_UP is the message that starts recognition once the pen has rested.
 */
public interface PaintStepListener {
    int MSG_TOUCH_UP = 100;

    void refreshToolButtons();
}
