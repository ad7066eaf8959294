/*
 * Finishes a script run on the UI thread. It records the run's code text, enables the run button
 * again and shows the copy button. Only exit code 0 passes the result to the callback. Nothing
 * happens once the fragment is no longer added or its result view is gone.
 */
package app.script;

import android.view.View;

import app.layout.ViewUtils;

import com.veldevio.pythoncal.script.PyScriptFragment;

/**
 * Posted to the UI thread when a script run ends: the run button is usable again, the copy button
 * shows, and a run that ended with code 0 hands its result to the callback (which opens the UI
 * project the script built).
 */
public final class ScriptResultTask implements Runnable {
    public final PyScriptFragment fragment;
    public final String result;
    public final int code;
    public final ResultConsumer callback;
    public final String event;

    public ScriptResultTask(PyScriptFragment fragment, String result, int code, ResultConsumer callback, String event) {
        this.fragment = fragment;
        this.result = result;
        this.code = code;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        PyScriptFragment f = fragment;
        // Without this check, the task could touch the buttons of a fragment that has left the
        // screen; the early return skips every step.
        if (!f.isAdded() || f.resultView == null) {
            return;
        }
        PyScriptFragment.lastCode = ViewUtils.toPlainText(event);   // the form the copied-code offer compares
        f.runButton.setEnabled(true);
        f.copyButton.setVisibility(View.VISIBLE);
        if (code == 0) {
            callback.accept(result);
        }
    }
}
