/*
 * Wraps an upstream flow so each collection routes its lists through an AdjustmentCollector,
 * converting them before they reach the caller's collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AdjustmentFlow(
    private val flow: Flow<Any?>,
    private val repository: VideoEditorRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(AdjustmentCollector(collector, repository))
    }
}
