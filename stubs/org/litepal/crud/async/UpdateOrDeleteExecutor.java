// Stand-in for LitePal's org.litepal.crud.async.UpdateOrDeleteExecutor (library not served here): runs its query on
// LitePal's worker thread and hands the result to the listener on the main thread.
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;
import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor {
    private volatile UpdateOrDeleteCallback listener;

    public UpdateOrDeleteExecutor(Callable<Integer> query) {
        AsyncExecutor.run(query, result -> {
            if (listener != null) {
                listener.onFinish(result);
            }
        });
    }

    public void listen(UpdateOrDeleteCallback callback) {
        // The query already runs from the constructor, whereas LitePal starts it only when listen
        // is called.
        listener = callback;
    }
}
