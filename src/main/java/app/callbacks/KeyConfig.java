/*
 * Kind 4 selects the favourite screen and every other value selects the countdown screen, in
 * onSubscribe and onComplete alike. The redraw uses the position captured at construction, so if
 * rows shift before the write finishes, whatever row now sits at that position is redrawn.
 */
package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.example.simplecalculate.ui.date.view.CountdownDateFragment;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Outcome of a background write of one list row, and the row to redraw once it is written. Kind 4:
 * first is the FavoriteHistoryFragment and second the favourite whose description was edited;
 * kind 5: first is the CountdownDateFragment and second the edited countdown. The subscription is
 * held by the screen, so leaving its view cancels it; a failed write is logged.
 */
public final class KeyConfig implements CompletableObserver {
    public final Object first;
    public final Object second;
    public final int position;
    public final int kind;

    public KeyConfig(Object first, Object second, int position, int kind) {
        this.first = first;
        this.second = second;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Any kind other than 4 is treated as the countdown screen.
        if (kind == 4) {
            ((FavoriteHistoryFragment) first).disposables.add(d);
        } else {
            ((CountdownDateFragment) first).disposables.add(d);
        }
    }

    @Override
    public void onComplete() {
        // Neither adapter is null-checked, so the screen's adapter must still exist when the write
        // completes.
        if (kind == 4) {
            ((FavoriteHistoryFragment) first).adapter.notifyItemChanged(position);
        } else {
            ((CountdownDateFragment) first).dateAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The log message is picked by the same kind test as the other callbacks.
        Log.e("KeyConfig", kind == 4 ? "收藏描述更新失败" : "倒数日更新失败", e);
    }
}
