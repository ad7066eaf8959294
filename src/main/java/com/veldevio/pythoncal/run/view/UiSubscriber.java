/*
 * Single observer for a model job started from UiFragment. It keeps the upstream Disposable so the
 * job can be cancelled, refreshes the fragment's image for a result of -1, and on failure hands
 * the model to a TaskRunnable on a one-off background thread.
 */
package com.veldevio.pythoncal.run.view;

import com.veldevio.pythoncal.run.model.UiModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.internal.util.EndConsumerHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.SingleObserver;
import app.background.TaskRunnable;

public final class UiSubscriber  implements SingleObserver, Disposable {
 public final UiFragment fragment;
 public final UiModel model;
	public UiSubscriber(UiFragment fragment,UiModel model){
		this.fragment = fragment;
		this.model = model;
	}
 public final AtomicReference<Disposable> disposable =new AtomicReference<>();

	@Override
	public final void onError(Throwable e) {
		// Each error gets its own single-thread executor, and shutdown in finally does not cancel
		// the queued task, so the thread ends once that task finishes.
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		try {
			executorService.execute(new TaskRunnable(20, model));
		} finally {
			if (executorService != null) {
				executorService.shutdown();
			}
		}
	}

	@Override
	public final void onSubscribe(Disposable d) {
		EndConsumerHelper.setOnce(this.disposable, d, UiSubscriber.class);
	}

	@Override
	public final void dispose() {
		DisposableHelper.dispose(this.disposable);
	}

	@Override
	public final void onSuccess(Object value) {
		// 结果为 -1 时刷新图片
		if (((Long) value).longValue() == -1L) {
			// Other values are ignored, and a value that is not a Long fails the cast.
			fragment.updateImage(model);
		}
	}

	@Override
	public final boolean isDisposed() {
		return DisposableHelper.isDisposed(this.disposable.get());
	}
}
