/*
 * execute wraps and queues each command, and scheduleNext makes the next wrapper active and hands
 * it on. Both synchronize on this, so tasks and active change together across threads.
 */
package app.executor;

import app.tasks.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one after another on the given executor: each task, when done, hands on to the
 * next (TaskRunnable kind 17).
 */
public final class SerialTaskExecutor implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialTaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.offer(new TaskRunnable(17, command, this));
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // When the queue is empty, active becomes null, so the next execute starts the chain
        // again.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
