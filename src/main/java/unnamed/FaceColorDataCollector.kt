/*
 * Maps each emitted face-color list to color items, fetching repository settings once per element,
 * and forwards the mapped list to the downstream collector.
 */
package unnamed

import com.solvavan.riza.data.data.FaceColorData
import kotlinx.coroutines.flow.FlowCollector

class FaceColorCollector(
    private val downstream: FlowCollector<List<ColorItem>>,
    private val repo: CameraFilterRepository,
) : FlowCollector<List<FaceColorData>> {
    override suspend fun emit(value: List<FaceColorData>) {
        downstream.emit(value.map { it.toColorItem(repo.getSettings()) })
    }
}
