/*
 * Runs transform against a SafeCollector built on upstream and the current context, calls
 * releaseIntercepted even if transform throws, then continues into upstream when it is also a
 * FlowWrapper.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class FlowWrapper(
    private val upstream: FlowCollector<Any?>,
    private val transform: suspend (SafeCollector) -> Unit
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) =
        upstream.emit(value)

    suspend fun collect() {
        val safeCollector = SafeCollector(upstream, coroutineContext)
        try {
            transform(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }

        if (upstream is FlowWrapper) {
            upstream.collect()
        }
    }
}
