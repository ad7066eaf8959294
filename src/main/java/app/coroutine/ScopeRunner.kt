/*
 * A failure in block or in any child it launched cancels the rest and is rethrown by runScoped.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

object ScopeRunner {
    /** Runs block in a child scope; returns once it and everything it launched are done. */
    suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
}
