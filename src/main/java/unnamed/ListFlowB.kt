/*
 * Wraps an upstream list flow so that every list it emits is routed through a ListFlowBCollector
 * before going downstream.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListFlowB(
    private val `$receiver`: Flow<List<Any?>>,
    private val repository: BackgroundFrameRepository
) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        this.`$receiver`.collect(ListFlowBCollector(collector, this.repository))
    }
}
