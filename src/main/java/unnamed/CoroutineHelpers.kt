/*
 * Wraps value collectors so they run under a given coroutine context, and runs a suspend block
 * with that context's elements swapped in. ensureCollectorContext returns channel-sending and
 * context-free collectors unwrapped and wraps any other collector in a ContextBoundCollector;
 * asCollectorContext simply calls it.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun asCollectorContext(
    collector: ValueCollector<Any?>,
    context: CoroutineScope2
): ValueCollector<Any?> = ensureCollectorContext(collector, context)




public suspend fun <T, R> collectInContext(
    context: CoroutineScope2,
    value: T,
    countOrElement: Any? = ContextElements.defaultFor(context),
    block: suspend (T) -> R
): R {
    // The previous element state is kept so the finally block can restore it as soon as the call
    // leaves, whether the block returns, suspends or throws.
    val oldValue = ContextElements.update(context, countOrElement)
    try {
        // Runs the block without dispatching, reporting the given context to it.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
        }
    } finally {
        ContextElements.restore(context, oldValue)
    }
}

fun ensureCollectorContext(
    collector: ValueCollector<Any?>,
    context: CoroutineScope2
): ValueCollector<Any?> = when {
    collector is ChannelSendingCollector<*> -> collector
    collector is ContextFreeCollector<*> -> collector
    else -> ContextBoundCollector(collector, context)
}
