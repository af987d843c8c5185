/*
 * Maps an upstream flow of face filter data lists into entity lists by routing each list through
 * FaceListMapCollector.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFaceFilterData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Intermediate Flow that maps List<CameraFaceFilterData> -> List<CameraFilterEntity>. */
internal class FaceListFlow(
    private val upstream: Flow<List<CameraFaceFilterData>>,
    private val repo: CameraFilterRepository,
) : Flow<List<CameraFilterEntity>> {
    override suspend fun collect(collector: FlowCollector<List<CameraFilterEntity>>) {
        // Each collect call collects upstream again with a new mapping collector.
        upstream.collect(FaceListMapCollector(collector, repo))
    }
}
