/*
 * Adapts a collector so that each incoming list of face filter data is mapped to models with the
 * repository settings before being passed on.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.CameraFaceFilterData

class FaceFilterDataMapper(
    private val collector: FlowCollector<List<FaceFilterModel>?>,
    private val repository: CameraFilterRepository
) : FlowCollector<List<CameraFaceFilterData>> {

    override suspend fun emit(value: List<CameraFaceFilterData>) {
        collector.emit(value.map { filter -> filter.toFaceFilterModel(repository.settings) })
    }
}
