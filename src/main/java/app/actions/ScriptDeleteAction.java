package app.actions;

import android.util.Log;

import androidx.annotation.NonNull;

import app.callbacks.ScriptHistoryFragment;

import com.veldevio.pythoncal.data.ScriptData;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives the outcome of a background write; kind says what target and data are. Kind 1: a
 * ScriptHistoryFragment and the ScriptData saved from its list, the subscription held by the
 * fragment so that leaving the view cancels it. Other kinds log a failed write.
 */
public final class ScriptDeleteAction implements CompletableObserver, SingleObserver<Object> {
    public final int kind;
    public final Object target;
    public final Object data;

    public ScriptDeleteAction(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (kind == 1) {
            ((ScriptHistoryFragment) target).disposables.add(d);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(@NonNull Object result) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (kind == 1) {
            Log.e("ScriptHistoryFragment", "保存Python数据失败: " + ((ScriptData) data).getTitle(), e);
        } else {
            Log.e("ScriptDeleteAction", "write failed", e);
        }
    }
}
