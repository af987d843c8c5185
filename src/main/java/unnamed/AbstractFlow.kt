package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Base flow that hands [flowCollect] a [SafeCollector] wrapping the given collector
 * and releases it once collection ends.
 */
public abstract class AbstractFlow<T> : Flow<T> {
    public abstract suspend fun flowCollect(collector: FlowCollector<T>)

    public final override suspend fun collect(collector: FlowCollector<T>) {
        // The collector is wrapped with the context of the coroutine that calls collect.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            flowCollect(safeCollector)
        } finally {
            // Runs even when flowCollect throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }
}
