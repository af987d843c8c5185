/*
 * Emits every element of a receive channel into a flow collector until the channel closes. collect
 * and collectAll both delegate to collectWithClose, and collectAll always cancels the consumed
 * channel.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun <T> FlowCollector<T>.collect(
    channel: ReceiveChannel<T>,
    cancelConsumed: Boolean,
) {
    collectWithClose(channel, cancelConsumed)
}

fun <T> ReceiveChannel<T>.asFlow(): Flow<T> = ChannelAsFlow(this, true)

suspend inline fun <T> FlowCollector<T>.collectAll(channel: ReceiveChannel<T>) {
    collectWithClose(channel, true)
}

@PublishedApi
internal suspend fun <T> FlowCollector<T>.collectWithClose(
    channel: ReceiveChannel<T>,
    cancelConsumed: Boolean,
) {
    // A collector that is already cancelled throws here, before it receives anything.
    currentCoroutineContext().ensureActive()
    try {
        for (element in channel) emit(element)
    } catch (e: Throwable) {
        // The failing throwable becomes the cancel cause and is then rethrown unchanged.
        if (cancelConsumed) channel.cancelConsumed(e)
        throw e
    }
    if (cancelConsumed) channel.cancelConsumed(null)
}
