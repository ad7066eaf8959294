// Stand-in for LitePal's org.litepal.crud.async.SaveExecutor (library not served here): runs its query on
// LitePal's worker thread and hands the result to the listener on the main thread.
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;
import java.util.concurrent.Callable;

public class SaveExecutor {
    private volatile SaveCallback listener;

    public SaveExecutor(Callable<Boolean> query) {
        AsyncExecutor.run(query, result -> {
            if (listener != null) {
                listener.onFinish(result);
            }
        });
    }

    public void listen(SaveCallback callback) {
        // The query already runs from the constructor, whereas LitePal starts it only here.
        listener = callback;
    }
}
