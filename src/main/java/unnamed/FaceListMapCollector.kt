/*
 * Maps each face filter data list to entities for the downstream collector.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFaceFilterData
import kotlinx.coroutines.flow.FlowCollector

internal class FaceListMapCollector(
    private val downstream: FlowCollector<List<CameraFilterEntity>>,
    private val repo: CameraFilterRepository,
) : FlowCollector<List<CameraFaceFilterData>> {
    override suspend fun emit(value: List<CameraFaceFilterData>) {
        // Settings are read once per element, so an empty list emits an empty list without reading
        // them.
        downstream.emit(value.map { it.toFaceFilterEntity(repo.getSettings()) })
    }
}
