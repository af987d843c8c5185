/*
 * Wraps an upstream list flow so each emitted list goes through a ListFlowCCollector holding the
 * FrameFilter given at construction.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListFlowC(
    private val `$receiver`: Flow<List<Any?>>,
    private val `$downloadPath`: FrameFilter
) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        this.`$receiver`.collect(ListFlowCCollector(collector, this.`$downloadPath`))
    }
}
