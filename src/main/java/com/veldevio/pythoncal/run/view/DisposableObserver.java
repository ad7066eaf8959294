/*
 * Completable observer that ignores both completion and errors and keeps only the upstream
 * Disposable, so the caller can cancel the work later through dispose.
 */
package com.veldevio.pythoncal.run.view;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.internal.util.EndConsumerHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.CompletableObserver;

/**
 * 忽略结果和错误的观察者，可以通过 dispose 取消订阅。
 */
public final class DisposableObserver  implements CompletableObserver ,Disposable {
	public final AtomicReference<Disposable> disposable = new AtomicReference<>();
	@Override
	public final void onSubscribe(Disposable d) {

		// setOnce keeps the first Disposable, and a second call disposes the incoming d rather
		// than replacing it.
		EndConsumerHelper.setOnce(this.disposable, d, DisposableObserver.class);
	}

	@Override
	public final void onError(Throwable e) {
	}

	@Override
	public final void onComplete() {
	}

	@Override
	public final void dispose() {
		// If dispose runs before onSubscribe, the slot is left in the disposed state and a later
		// onSubscribe disposes its upstream at once.
		DisposableHelper.dispose(this.disposable);
	}

	@Override
	public final boolean isDisposed() {
		return DisposableHelper.isDisposed(this.disposable.get());
	}
}
