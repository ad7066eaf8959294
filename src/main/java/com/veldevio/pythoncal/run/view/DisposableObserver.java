package com.veldevio.pythoncal.run.view;

import java.util.concurrent.atomic.AtomicReference;

import common.SubscriptionHelper;
import disposables.Subscription;
import helpers.DisposableHelper;
import reactive.Observer;

/**
 * 忽略结果和错误的观察者，可以通过 dispose 取消订阅。
 */
public final class DisposableObserver  implements Observer ,Subscription {
	/**
	 * Holds the upstream subscription so dispose can cancel it. Results and errors are ignored.
	 */
	public final AtomicReference<Subscription> disposable = new AtomicReference<>();
	@Override
	public final void onSubscribe(Subscription d) {

		SubscriptionHelper.setOnce(this.disposable, d, DisposableObserver.class);
	}

	@Override
	public final void onError(Throwable e) {
	}

	@Override
	public final void onComplete() {
	}

	@Override
	public final void dispose() {
		DisposableHelper.dispose(this.disposable);
	}


}
