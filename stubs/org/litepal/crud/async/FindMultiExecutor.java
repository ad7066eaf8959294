// Stand-in for LitePal's org.litepal.crud.async.FindMultiExecutor (library not served here): runs its query on
// LitePal's worker thread and hands the result to the listener on the main thread.
package org.litepal.crud.async;

import java.util.List;
import org.litepal.crud.callback.FindMultiCallback;
import java.util.concurrent.Callable;

public class FindMultiExecutor<T> {
    private volatile FindMultiCallback<T> listener;

    public FindMultiExecutor(Callable<List<T>> query) {
        AsyncExecutor.run(query, result -> {
            if (listener != null) {
                listener.onFinish(result);
            }
        });
    }

    public void listen(FindMultiCallback<T> callback) {
        // The query already runs from the constructor, whereas LitePal starts it only when listen
        // is called.
        listener = callback;
    }
}
