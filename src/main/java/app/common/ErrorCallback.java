/*
 * The checks run in a fixed order: first the handle's cancellation, then whether the recognizer is
 * still open, and only then the task. A cancelled recognition therefore never reaches the open
 * check, and a closed recognizer never calls the task. Each path returns after settling result.
 */
package app.common;

import app.ui.holder.HistoryState;
import app.ui.holder.TaskResult;
import app.ui.holder.ResultHolder;
import app.ui.holder.TaskHolder;

import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import java.util.concurrent.Callable;

/**
 * A recognition as the recognizer's queue runs it: settles the result with what the task read, or
 * with its failure. When the handle's work was cancelled first, the result's own token and the
 * result are cancelled instead; a recognizer already released fails it.
 */
public final class ErrorCallback implements Runnable {
    public final DigitalInkRecognizerJni jni;
    public final TaskHolder holder;
    public final HistoryState state;
    public final Callable<Object> task;
    public final ResultHolder resultHolder;
    public final int kind;

    public ErrorCallback(DigitalInkRecognizerJni jni, TaskHolder holder, HistoryState state, Callable<Object> task, ResultHolder resultHolder, int kind) {
        this.jni = jni;
        this.holder = holder;
        this.state = state;
        this.task = task;
        this.resultHolder = resultHolder;
        this.kind = kind;
    }

    @Override
    public void run() {
        TaskResult result = resultHolder.result;
        if (((TaskResult) holder.target).isComplete()) {
            ((TaskResult) ((TaskHolder) state.target).target).finish();
            result.finish();
            return;
        }
        // openCount is read when the task runs, not when it was queued, so a recognizer closed
        // while the task waited makes it fail.
        if (jni.openCount.get() <= 0) {
            result.setException(new IllegalStateException("Recognizer has been closed"));
            return;
        }
        try {
            result.setResult(task.call());
        } catch (Exception e) {
            result.setException(e);
        }
    }
}
