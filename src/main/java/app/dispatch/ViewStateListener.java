/*
 * It has one abstract method, so it can be given as a lambda.
 */
package app.dispatch;

/**
 * Told the new state of a view TaskHandler.dismissView hid; 0 means dismissed.
 */
public interface ViewStateListener {
    void onStateChanged(int state);
}
