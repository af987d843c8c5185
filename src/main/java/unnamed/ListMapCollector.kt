/*
 * Maps each emitted list of BackgroundFrameCategoryData to a list of FrameCategory through
 * FrameMapper.mapList, using the repository's remote source, and forwards the result to the
 * wrapped collector.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import kotlinx.coroutines.flow.FlowCollector

internal class ListMapCollector(
    private val collector: FlowCollector<List<FrameCategory>>,
    private val repository: BackgroundFrameRepository
) : FlowCollector<List<BackgroundFrameCategoryData>> {
    override suspend fun emit(value: List<BackgroundFrameCategoryData>) {
        collector.emit(
            FrameMapper.mapList(
                value,
                repository.remoteSource
            )
        )
    }
}
