/*
 * Ends a Completable subscription with no effect on success; the Disposable is not kept, so the
 * write cannot be cancelled from here.
 */
package app.view;

import com.example.simplecalculate.ui.location.LocationListFragment;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Waits for a write to the saved locations of the list page. The page observes its list, so a
 * finished write shows by itself; a failed one is printed.
 */
public final class CheckedListener implements CompletableObserver {
    public final LocationListFragment fragment;

    public CheckedListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // The error goes only to the log output; the user sees no message.
        e.printStackTrace();
    }
}
