/*
 * Wraps an upstream flow so that collecting it forwards only values that are false.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FlowCollectAdapter(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    /**
     * Each collection wraps the given collector anew, so no filter state is shared between
     * collections.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FilteredFlowCollector(collector))
    }

    // Passes on only the values that are false.
    private class FilteredFlowCollector(
        private val downstream: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A null or non-Boolean value makes this cast throw and ends the collection.
            val filter = value as Boolean
            if (!filter) {
                downstream.emit(value)
            }
        }
    }
}
