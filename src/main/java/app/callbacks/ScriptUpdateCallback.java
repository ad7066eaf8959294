/*
 * Every subscription goes into the fragment's disposables, whatever the row. The script itself is
 * read only for the title in the error log.
 */
package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.veldevio.pythoncal.data.ScriptData;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Outcome of saving one changed script of the favourites list: the row at the position read
 * before the save is redrawn once the save completes; a failed save is logged.
 */
public final class ScriptUpdateCallback implements CompletableObserver {
    public final HistoryListFragment fragment;
    public final int position;
    public final ScriptData scriptData;

    public ScriptUpdateCallback(HistoryListFragment fragment, int position, ScriptData scriptData) {
        this.fragment = fragment;
        this.position = position;
        this.scriptData = scriptData;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        fragment.disposables.add(d);
    }

    @Override
    public void onComplete() {
        // -1 means the row was no longer bound when it was pressed.
        if (position >= 0 && fragment.adapter != null) {
            fragment.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // A null scriptData would throw here instead of logging.
        Log.e("HistoryListFragment", "保存Python数据失败: " + scriptData.getTitle(), e);
    }
}
