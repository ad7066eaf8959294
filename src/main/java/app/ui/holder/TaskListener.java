/*
 * Callback interface that receives a finished task's value as an Object.
 */
package app.ui.holder;

/** Told the value a finished task produced. */
public interface TaskListener {
    void onResult(Object result);
}
