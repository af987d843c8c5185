/*
 * A flow that collects upstream through a ScrollInProgressCollector, so downstream collectors see
 * offsets only while the list is scrolling.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScrollOffsetFlow(
    private val upstream: Flow<Int>,
    private val listState: LazyListState
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ScrollInProgressCollector(collector, listState))
    }
}
