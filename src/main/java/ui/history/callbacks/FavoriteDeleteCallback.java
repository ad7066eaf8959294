/*
 * Observes a Completable that deletes favorite history. Each subscription's Disposable goes into
 * the fragment's disposables so it can be released with the fragment, completion does nothing, and
 * errors are logged and their stack trace printed.
 */
package ui.history.callbacks;

import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;

import app.logging.Logger2;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public final class FavoriteDeleteCallback implements CompletableObserver {
    public final FavoriteHistoryFragment fragment;
    public FavoriteDeleteCallback(FavoriteHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Logger2.instance.info("收藏历史数据删除失败", new Object[0]);
        e.printStackTrace();
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.disposables.add(d);
    }
}
