/*
 * Presents a flow of BackgroundFrameCategoryData lists as a flow of FrameCategory lists;
 * collecting it collects the upstream flow through a fresh ListMapCollector, so no mapping runs
 * until a collector subscribes.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ListMapFlow(
    private val flow: Flow<List<BackgroundFrameCategoryData>>,
    private val repository: BackgroundFrameRepository
) : Flow<List<FrameCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FrameCategory>>) {
        flow.collect(
            ListMapCollector(
                collector,
                repository
            )
        )
    }
}
