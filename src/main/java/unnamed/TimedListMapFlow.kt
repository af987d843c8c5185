/*
 * Turns a flow of BackgroundFrameData lists into a flow of untyped lists; each collect runs the
 * upstream flow through a new TimedListMapCollector, so mapping happens lazily per emission.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrameData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TimedListMapFlow(
    private val flow: Flow<List<BackgroundFrameData>>,
    private val repository: BackgroundFrameRepository
) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        flow.collect(
            TimedListMapCollector(
                collector,
                repository
            )
        )
    }
}
