/*
 * An Executor that queues each task on a Handler for the main looper. post never runs the task
 * inline, even when called on the main thread.
 */
package app.ui.holder;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs each task on the main thread. */
public final class MainExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
