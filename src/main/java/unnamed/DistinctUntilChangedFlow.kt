/*
 * Re-emits upstream values but drops each one whose selected key the given predicate judges
 * equivalent to the key of the last value passed downstream, so the first value always passes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctUntilChangedFlow(
    private val upstream: Flow<Any?>,
    private val keySelector: Function1<Any?, Any?>,
    private val areEquivalent: Function2<Any?, Any?, Boolean>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Sentinel meaning that no key has been seen yet
        var previousKey: Any? = FlowSentinel.UNSET
        upstream.collect { value ->
            val key = keySelector.invoke(value)
            // previousKey changes only on emit, so with an equality predicate the keys 1, 1, 2 let
            // the first and third values through.
            if (previousKey === FlowSentinel.UNSET ||
                !areEquivalent.invoke(previousKey, key)
            ) {
                previousKey = key
                collector.emit(value)
            }
        }
    }
}
