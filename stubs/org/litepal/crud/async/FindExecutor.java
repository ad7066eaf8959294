// Stand-in for LitePal's org.litepal.crud.async.FindExecutor (library not served here): runs its query on
// LitePal's worker thread and hands the result to the listener on the main thread.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindCallback;
import java.util.concurrent.Callable;

public class FindExecutor<T> {
    private volatile FindCallback<T> listener;

    public FindExecutor(Callable<T> query) {
        AsyncExecutor.run(query, result -> {
            if (listener != null) {
                listener.onFinish(result);
            }
        });
    }

    public void listen(FindCallback<T> callback) {
        // The query already runs from the constructor, whereas LitePal starts it only here.
        listener = callback;
    }
}
