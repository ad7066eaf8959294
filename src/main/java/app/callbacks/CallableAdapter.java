/*
 * The callable runs on whatever thread subscribes, so a scheduler set with subscribeOn decides
 * where the query runs. target must be a Callable; a null result is rejected by RxJava and reaches
 * the observer as a NullPointerException.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.concurrent.Callable;

/**
 * Source of a Single built from a DAO query: on subscription the target Callable runs and its
 * result is emitted once; what it throws reaches the observer as the error.
 */
public final class CallableAdapter implements SingleOnSubscribe<Object> {
    public final int kind;
    public final Object target;

    public CallableAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void subscribe(@NonNull SingleEmitter<Object> emitter) throws Throwable {
        emitter.onSuccess(((Callable<?>) this.target).call());
    }
}
