/*
 * Merges several flows into one channel-backed flow whose items interleave in whatever order the
 * sources produce them. Each source gets its own coroutine in the producer scope, and all of them
 * send through one shared collector. The channel closes only after every source completes, and an
 * empty source list yields an empty flow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.launch

@OptIn(InternalCoroutinesApi::class)
internal class IterableFlow<T>(
    private val sources: Iterable<Flow<T>>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Called by operator fusion, such as buffer or flowOn, to rebuild the flow with new channel
     * settings while keeping the same sources.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = IterableFlow(sources, context, capacity, onBufferOverflow)


    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> =
        super.produceImpl(scope)

    /**
     * Returns right after launching; concurrency comes from the separate launches. A failure in
     * one source cancels the shared scope and with it the others.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) {
        val collector = SendingCollector(scope)
        sources.forEach { flow ->
            scope.launch {
                flow.collect(collector)
            }
        }
    }
}
