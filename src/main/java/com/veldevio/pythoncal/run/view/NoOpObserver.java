/*
 * Ignores every signal of the write, errors included, so a failed save of the image path shows
 * nothing and is not logged.
 */
package com.veldevio.pythoncal.run.view;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/** Observer of UiFragment.updateImage's write: the stored image path needs no answer on the screen. */
public final class NoOpObserver implements CompletableObserver {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
