/*
 * Converts a Flowable of paging data to a Kotlin Flow, applies Paging's cachedIn in the given
 * scope, and converts the result back to a Flowable for Rx callers.
 */
package app.layout;

import androidx.paging.CachedPagingDataKt;

import io.reactivex.rxjava3.core.Flowable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.reactive.ReactiveFlowKt;
import kotlinx.coroutines.rx3.RxConvertKt;

/** Rx helpers for paged data. */
public final class DisposableUtils {
    private DisposableUtils() {
    }

    /** Caches the paged stream in the scope, so it survives resubscription while the scope lives. */
    public static Flowable cachedIn(Flowable flowable, CoroutineScope scope) {
        // The order of the steps is needed because cachedIn only takes a Flow.
        // EmptyCoroutineContext adds no dispatcher of its own to the returned Flowable.
        return RxConvertKt.asFlowable(CachedPagingDataKt.cachedIn(ReactiveFlowKt.asFlow(flowable), scope), EmptyCoroutineContext.INSTANCE);
    }
}
