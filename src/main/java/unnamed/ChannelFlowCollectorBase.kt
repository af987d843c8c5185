package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * [ChannelFlow] over an [upstream] flow that collects it directly, without a channel,
 * when no channel was requested and the context allows it.
 */
internal abstract class ChannelFlowCollectorBase<T>(
    @JvmField val upstream: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {


    override suspend fun collect(collector: FlowCollector<T>) {
        // -3: no channel was requested, so the upstream may be collected directly
        if (capacity == -3) {
            val originalContext = coroutineContext
            val newContext = originalContext + this.context
            // The context is unchanged, so the upstream is collected in place with no channel and
            // no context switch.
            if (newContext == originalContext) {
                collectImpl(collector)
                return
            } else if (newContext[ContinuationInterceptor] == originalContext[ContinuationInterceptor]) {
                collectWithContext(collector, newContext)
                return
            }
        }
        super.collect(collector)
    }

    private suspend fun collectWithContext(collector: FlowCollector<T>, newContext: CoroutineContext) {
        val collectorContext = asCollectorContext(collector, coroutineContext)
        withContextUndispatched(newContext, block = {
            collectImpl(it)
        }, withContextContinuation = collectorContext)
    }

    abstract suspend fun collectImpl(collector: FlowCollector<T>)

    /**
     * On the channel path, each upstream value is sent into the channel.
     */
    override suspend fun collectTo(scope: SendChannel<T>) {
        collectImpl(SendingCollector(scope))
    }
    override fun toString(): String = "$upstream -> ${super.toString()}"
}
