/*
 * Observes a Completable for the history fragment, registering its subscription and logging
 * failures.
 */
package app.callbacks;

import android.util.Log;

public final class ScriptSubscriber implements io.reactivex.rxjava3.core.CompletableObserver {
    public final HistoryListFragment fragment;

    public ScriptSubscriber(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Only a fixed message is logged; the throwable is not included.
        Log.e("ScriptHistoryFragment", "onComplete: 删除收藏Python数据失败");
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        // Adding the Disposable to the fragment's container lets the fragment dispose of this
        // subscription along with its others.
        fragment.disposables.add(d);
    }

}
