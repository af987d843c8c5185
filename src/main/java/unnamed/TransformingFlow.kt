/*
 * Collects the upstream flow through a FlowWrapper that pairs the downstream collector with the
 * transform function.
 */
package unnamed

class TransformingFlow<T, R>(
    private val upstream: SuspendFlow<T>,
    private val transform: suspend (T) -> R,
) : SuspendFlow<R> {
    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        upstream.collect(FlowWrapper(collector, transform))
    }
}
