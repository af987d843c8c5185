/*
 * Wraps an upstream flow of face filter data so that each collected list is turned into face
 * filter models using the repository's current settings.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.CameraFaceFilterData

class FaceFilterAltFlow(
    private val upstream: Flow<List<CameraFaceFilterData>>,
    private val repository: CameraFilterRepository
) : Flow<List<FaceFilterModel>?> {

    override suspend fun collect(collector: FlowCollector<List<FaceFilterModel>?>) {
        upstream.collect(FaceFilterAltMapper(collector, repository))
    }
}
