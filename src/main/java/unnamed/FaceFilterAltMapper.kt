/*
 * Takes each list from upstream, converts every item with repository.settings as read at that
 * moment, and forwards the mapped list downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.CameraFaceFilterData

class FaceFilterAltMapper(
    private val collector: FlowCollector<List<FaceFilterModel>?>,
    private val repository: CameraFilterRepository
) : FlowCollector<List<CameraFaceFilterData>> {

    override suspend fun emit(value: List<CameraFaceFilterData>) {
        collector.emit(value.map { filter -> filter.toFaceFilterModel(repository.settings) })
    }
}
