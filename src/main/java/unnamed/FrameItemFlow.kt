/*
 * Exposes a flow of BackgroundFrameData lists as a flow of FrameItem lists; each collect runs the
 * upstream flow through a new FrameItemCollector bound to the repository.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrameData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FrameItemFlow(
    private val flow: Flow<List<BackgroundFrameData>>,
    private val repository: BackgroundFrameRepository
) : Flow<List<FrameItem>> {
    override suspend fun collect(collector: FlowCollector<List<FrameItem>>) {
        flow.collect(FrameItemCollector(collector, repository))
    }
}
