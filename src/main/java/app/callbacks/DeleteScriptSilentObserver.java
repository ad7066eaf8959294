/*
 * Completion observer that ignores both outcomes of a delete Completable. Its only job is to put
 * its subscription into the owning ScriptHistoryFragment's disposables.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.CompletableObserver;

/**
 * 删除数据监听器，采取静默模式，不记录日志也不处理异常
 */
public final class DeleteScriptSilentObserver implements CompletableObserver {
    public final ScriptHistoryFragment fragment;

    public DeleteScriptSilentObserver(ScriptHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // 删除失败
        // 空实现：静默模式，不记录日志也不处理异常
    }

    @Override
    public void onComplete() {
        // 删除成功
        // 空实现：静默模式，不记录日志也不处理完成事件
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        // This needs onViewCreated to have run, because disposables is null before it and again
        // after onDestroyView.
        fragment.disposables.add(disposable);
    }
}
