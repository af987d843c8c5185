/*
 * Each collection subscribes to upstream through a fresh FaceFilterDataMapper, so the repository
 * settings are read again for every list emitted.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.CameraFaceFilterData

class FaceFilterFlow2(
    private val upstream: Flow<List<CameraFaceFilterData>>,
    private val repository: CameraFilterRepository
) : Flow<List<FaceFilterModel>?> {

    override suspend fun collect(collector: FlowCollector<List<FaceFilterModel>?>) {
        upstream.collect(FaceFilterDataMapper(collector, repository))
    }
}
