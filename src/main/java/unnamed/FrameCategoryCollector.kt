/*
 * Adapts a downstream collector of FrameCategory so it can receive nullable
 * BackgroundFrameCategoryData, mapping each non-null value through FrameMapper with the
 * repository's remote source and passing null through as null.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import kotlinx.coroutines.flow.FlowCollector

internal class FrameCategoryCollector(
    private val collector: FlowCollector<FrameCategory?>,
    private val repository: BackgroundFrameRepository
) : FlowCollector<BackgroundFrameCategoryData?> {
    override suspend fun emit(value: BackgroundFrameCategoryData?) {
        // The cast throws if mapValue returns anything other than a FrameCategory.
        collector.emit(value?.let { FrameMapper.mapValue(it, repository.remoteSource) as FrameCategory })
    }
}
