/*
 * Observes a Completable whose failure is logged as a failed history deletion, with its stack
 * trace. Its Disposable is added to the fragment's disposables so the fragment can dispose it, and
 * completion does nothing.
 */
package com.example.simplecalculate.ui.date.view;

import io.reactivex.rxjava3.core.CompletableObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import app.logging.Logger2;

public final class HistoryDeleteSubscriber implements CompletableObserver {

    public final CountdownDateFragment fragment;

    public HistoryDeleteSubscriber(CountdownDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.disposables.add(d);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logger.log("收藏历史数据删除失败");
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
