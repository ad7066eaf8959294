/*
 * Completion observer for a delete Completable. Each subscription goes into the owning
 * ScriptHistoryFragment's disposables, so the fragment's teardown can cancel it. A failure is
 * written to the error log, and success needs no action.
 */
package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.CompletableObserver;

/**
 * 删除脚本的监听器，删除失败时记录日志
 */
public final class DeleteScriptErrorObserver implements CompletableObserver {
    public final ScriptHistoryFragment fragment;

    public DeleteScriptErrorObserver(ScriptHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // 删除失败
        Log.e("ScriptHistoryFragment", "onComplete: 删除Python数据失败");
    }

    @Override
    public void onComplete() {
        // 删除成功
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        fragment.disposables.add(disposable);
    }
}
