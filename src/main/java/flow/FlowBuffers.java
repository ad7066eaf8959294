/*
 * Lets Java code add a buffer of the given capacity to a Flow, with a full buffer suspending the
 * emitter.
 */
package flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Java access to Flow.buffer(capacity); -1 (CONFLATED) keeps only the latest value. */
public final class FlowBuffers {
    private FlowBuffers() {
    }

    public static Flow buffer(Flow flow, int capacity) {
        return FlowKt.buffer(flow, capacity, BufferOverflow.SUSPEND);
    }
}
