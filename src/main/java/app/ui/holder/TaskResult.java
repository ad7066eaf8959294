package app.ui.holder;

/**
 * The outcome of one task: it completes once, with a value (setResult), a failure (setException)
 * or a cancellation (finish); later calls change nothing.
 */
public final class TaskResult {
    private final Object lock = new Object();
    private boolean complete;
    public volatile boolean canceled;
    private Object result;
    private Exception exception;

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public void setResult(Object value) {
        synchronized (lock) {
            if (complete) return;
            complete = true;
            result = value;
        }
    }

    public void setException(Exception error) {
        synchronized (lock) {
            if (complete) return;
            complete = true;
            exception = error;
        }
    }

    public void finish() {
        synchronized (lock) {
            if (complete) return;
            complete = true;
            canceled = true;
        }
    }
}
