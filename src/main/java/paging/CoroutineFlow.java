/*
 * Builds a paging Flow: a Pager with 20-item pages whose sources come from the block. flowOn moves
 * the upstream loading onto the given coroutine context.
 */
package paging;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The paged data of one list: a Pager over the block's sources, collected in the given context.
 */
public final class CoroutineFlow {
    public static final int PAGE_SIZE = 20;

    public final Flow flow;

    public CoroutineFlow(SuspendBlock block, CoroutineContext context) {
        flow = FlowKt.flowOn(new Pager(new PagingConfig(PAGE_SIZE), block).getFlow(), context);
    }
}
