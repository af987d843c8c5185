/*
 * Converts each incoming face filter value to an entity and forwards it downstream.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFaceFilterData
import kotlinx.coroutines.flow.FlowCollector

internal class FaceFilterMapCollector(
    private val downstream: FlowCollector<CameraFilterEntity?>,
    private val repo: CameraFilterRepository,
) : FlowCollector<CameraFaceFilterData?> {
    override suspend fun emit(value: CameraFaceFilterData?) {
        // A null value skips the getSettings call and is forwarded as null.
        downstream.emit(value?.toFaceFilterEntity(repo.getSettings()))
    }
}
