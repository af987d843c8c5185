/*
 * Converts each emitted list of timestamp image data into models, reading repository settings for
 * every element, then emits the whole converted list downstream.
 */
package unnamed

import com.solvavan.riza.data.data.CameraTimestampImageData
import kotlinx.coroutines.flow.FlowCollector

class ImageDataCollector(
    private val downstream: FlowCollector<List<TimestampModel>>,
    private val repo: CameraFilterRepository,
) : FlowCollector<List<CameraTimestampImageData>> {
    override suspend fun emit(value: List<CameraTimestampImageData>) {
        downstream.emit(value.map { it.toModel(repo.getSettings()) })
    }
}
