/*
 * Feeds each value of the flow to the request. The first false throws an OwnedAbortException owned
 * by the flow, which ends collection early in a way the flow's owner can recognise.
 */
package app.pipeline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Collects flow into request and, once request declines a value, aborts on flow's behalf. */
class PipelineBlock(private val flow: Flow<Any?>, private val request: PipelineRequest) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { value ->
            if (!request.accept(value)) {
                throw OwnedAbortException(flow)
            }
        }
    }
}
