/*
 * A channel flow whose producer block must close its channel before it returns, following the
 * awaitClose rule of callbackFlow. After the block runs, a channel that is still open raises an
 * illegal-state error.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ProducerChannelFlow<T : Any>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = MainDispatcherHolder.context,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : BlockChannelFlow<T>(block, context, capacity, onBufferOverflow) {

    override suspend fun produceImpl(scope: ProducerScope<T>) {
        super.produceImpl(scope)
        // An open channel here means the block returned without awaiting close.
        if (!scope.isClosedForSend) {
            CoroutineErrors.throwIllegalState("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                "See callbackFlow API documentation for the details.")
        }
    }

    /**
     * Fused copies keep the same block, so they run the same check.
     */
    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = ProducerChannelFlow(block, context, capacity, onBufferOverflow)
}
