/*
 * Adapts a factory function into the Pager's source factory, calling the factory again on every
 * invoke and casting its result to a PagingSource.
 */
package paging;

import androidx.paging.PagingSource;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * Supplies a fresh PagingSource from the DAO's factory each time the pager (re)starts loading.
 */
public final class SuspendBlock implements Function0<PagingSource> {
    public final Function0 factory;

    public SuspendBlock(Function0 factory, Continuation continuation) {
        this.factory = factory;
    }

    @Override
    public PagingSource invoke() {
        // A new source is needed on each call because the pager cannot reuse one that has been
        // invalidated.
        return (PagingSource) factory.invoke();
    }
}
