/*
 * Wraps a collector and forwards a value only while the list is scrolling, dropping values emitted
 * while the list is at rest.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class ScrollInProgressCollector(
    private val downstream: FlowCollector<Int>,
    private val listState: LazyListState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (listState.isScrollInProgress) {
            downstream.emit(value)
        }
    }
}
