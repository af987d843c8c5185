/*
 * Presents a flow of nullable BackgroundFrameCategoryData as a flow of nullable FrameCategory;
 * each collect subscribes to the upstream flow through a new FrameCategoryCollector, so mapping
 * happens lazily, once per emission and per collector.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FrameCategoryFlow(
    private val flow: Flow<BackgroundFrameCategoryData?>,
    private val repository: BackgroundFrameRepository
) : Flow<FrameCategory?> {
    override suspend fun collect(collector: FlowCollector<FrameCategory?>) {
        flow.collect(
            FrameCategoryCollector(
                collector,
                repository
            )
        )
    }
}
