/*
 * A Runnable that, when run, empties the result view of the fragment it was given.
 */
package app.script;

import com.veldevio.pythoncal.compose.ResultTextView;
import com.veldevio.pythoncal.script.PyScriptFragment;

/**
 * Posted by PythonInitTask half a second after the script module has started: kind 6 clears the
 * "正在初始化" text from the result view of a PyScriptFragment that is still attached.
 */
public final class PendingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PendingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be a PyScriptFragment; any other object makes the cast throw
        // ClassCastException.
        PyScriptFragment fragment = (PyScriptFragment) target;
        ResultTextView resultView = fragment.resultView;
        // The fragment may have been detached or lost its view during the delay. The text is
        // cleared only while the fragment is added and the view still exists.
        if (fragment.isAdded() && resultView != null) {
            resultView.setResText("");
        }
    }
}
