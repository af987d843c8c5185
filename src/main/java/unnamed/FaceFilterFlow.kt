/*
 * Maps an upstream flow of nullable face filter data into nullable entities, routing each value
 * through FaceFilterMapCollector.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFaceFilterData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Intermediate Flow that maps CameraFaceFilterData? -> CameraFilterEntity?. */
internal class FaceFilterFlow(
    private val upstream: Flow<CameraFaceFilterData?>,
    private val repo: CameraFilterRepository,
) : Flow<CameraFilterEntity?> {
    override suspend fun collect(collector: FlowCollector<CameraFilterEntity?>) {
        // Each collect call collects upstream again with a new mapping collector.
        upstream.collect(FaceFilterMapCollector(collector, repo))
    }
}
