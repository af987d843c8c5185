/*
 * Collects its wrapped flow straight into the downstream collector, and create builds a new
 * instance over the same flow whenever the base class needs a different context, capacity or
 * overflow setting.
 */
package unnamed

internal class ChannelFlowCollector<T>(
    flow: ni5<T>,
    context: CoroutineScope2 = CompositionCoroutines.DEFAULT,
    capacity: Int = -3,
    onBufferOverflow: hz0 = hz0.SUSPEND
) : ChannelFlowCollectorBase<T>(flow, context, capacity, onBufferOverflow) {

    override fun sourceFlow(): ni5<T> {
        return flow
    }

    override suspend fun collectImpl(collector: oi5<T>) {
        flow.collect(collector)
    }

    override fun create(context: CoroutineScope2, capacity: Int, onBufferOverflow: hz0): f62<T> {
        return ChannelFlowCollector(flow, context, capacity, onBufferOverflow)
    }
}
