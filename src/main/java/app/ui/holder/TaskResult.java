/*
 * A one-shot completion object: the first of setResult, setException or finish wins under lock and
 * runs the queued listeners. Each listener hands its callback to its own executor. Listeners added
 * after completion run at once on the caller's thread.
 */
package app.ui.holder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * The outcome of one task: it completes once, with a value (setResult), a failure (setException)
 * or a cancellation (finish); later calls change nothing. Listeners (subscribe for the value,
 * attach for the failure) run on their executor once it completes; a cancelled result tells neither.
 */
public final class TaskResult {
    private final Object lock = new Object();
    private boolean complete;
    public volatile boolean canceled;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public void setResult(Object value) {
        synchronized (lock) {
            // Later completions return here, so a stored result, failure or cancellation is never
            // overwritten. setResult(null) still completes the result.
            if (complete) return;
            complete = true;
            result = value;
        }
        // Runs after the lock is released, so listeners and the executors they call run without
        // holding lock.
        runWaiting();
    }

    public void setException(Exception error) {
        synchronized (lock) {
            if (complete) return;
            complete = true;
            exception = error;
        }
        runWaiting();
    }

    public void finish() {
        synchronized (lock) {
            if (complete) return;
            complete = true;
            canceled = true;
        }
        runWaiting();
    }

    public void subscribe(Executor executor, Consumer<Object> listener) {
        whenComplete(() -> {
            // For example, a listener subscribed before setResult("x") is queued, and setResult
            // then passes "x" to the executor. A failure or a cancellation skips the listener.
            if (!canceled && exception == null) {
                executor.execute(() -> listener.accept(result));
            }
        });
    }

    public void attach(Executor executor, Consumer<Exception> callback) {
        whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> callback.accept(exception));
            }
        });
    }

    private void whenComplete(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(listener);
                return;
            }
        }
        listener.run();
    }

    private void runWaiting() {
        List<Runnable> run;
        synchronized (lock) {
            // Copied and cleared under lock, so each waiting listener is taken and run only once.
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : run) {
            listener.run();
        }
    }
}
