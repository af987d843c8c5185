package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

suspend fun <E> ProducerScope<E>.awaitClose(block: () -> Unit) {
    // This must run in the producer's own coroutine, otherwise check throws IllegalStateException.
    check(coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        // This suspends until the channel closes; cancellation also ends the wait.
        suspendCancellableCoroutine<Unit> { continuation ->
            invokeOnClose {
                continuation.resume(Unit)
            }
        }
    } finally {
        // The block runs whether the wait ended by close or by cancellation.
        block()
    }
}

/**
 * Launches a producer coroutine that sends its values into a new channel
 * and returns that channel as a [ReceiveChannel].
 */
fun <E> CoroutineScope.produce(
    context: CoroutineScope2 = CompositionCoroutines.empty,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStartMode = CoroutineStartMode.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit,
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newContext, channel)
    if (onCompletion != null) {
        // The handler is registered before start so that no completion is missed.
        coroutine.invokeOnCompletion(onCompletion)
    }
    coroutine.start(start, coroutine, block)
    // The coroutine itself serves as the returned channel.
    return coroutine
}

/**
 * Launches a producer coroutine with a suspending buffer and default start.
 */
fun <E> CoroutineScope.produce(
    context: CoroutineScope2 = CompositionCoroutines.empty,
    capacity: Int = 0,
    block: suspend ProducerScope<E>.() -> Unit,
): ReceiveChannel<E> {
    return produce(context, capacity, BufferOverflow.SUSPEND, CoroutineStartMode.DEFAULT, null, block)
}
