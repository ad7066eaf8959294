// Part of the LitePal stand-in (library not served here): the worker thread of the async calls;
// results reach their listeners on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class AsyncExecutor {
    /**
     * One shared thread runs all queries in turn, whereas LitePal starts a new thread per task.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    static <R> void run(Callable<R> query, Consumer<R> deliver) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            R result;
            try {
                result = query.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            main.post(() -> deliver.accept(result));
        });
    }
}
