/*
 * Wraps a flow of timestamp image data lists: collecting it collects the source through
 * ImageDataCollector, so every list arrives downstream already mapped to models.
 */
package unnamed

import com.solvavan.riza.data.data.CameraTimestampImageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImageDataFlowMapper(
    private val source: Flow<List<CameraTimestampImageData>>,
    private val repo: CameraFilterRepository,
) : Flow<List<TimestampModel>> {
    override suspend fun collect(collector: FlowCollector<List<TimestampModel>>) {
        source.collect(ImageDataCollector(collector, repo))
    }
}
