/*
 * Serializes tasks across executors: each task is wrapped so that its end starts the next one, and
 * a busy flag keeps only one chain going.
 */
package mlcore;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A recognizer's task queue: tasks run one after another in the order they were given, each on
 * the executor it was given with.
 */
public final class TaskExecutor {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean busy;

    public void execute(Runnable task, Executor executor) {
        synchronized (this) {
            queue.add(() -> executor.execute(() -> {
                try {
                    task.run();
                } finally {
                    // In finally, so a task that throws still hands on to the queue.
                    next();
                }
            }));
            if (busy) {
                return;
            }
            busy = true;
        }
        next();
    }

    private void next() {
        Runnable start;
        synchronized (this) {
            start = queue.poll();
            if (start == null) {
                busy = false;
                return;
            }
        }
        // Run outside the lock, so the executor call is not made while holding the monitor.
        start.run();
    }
}
