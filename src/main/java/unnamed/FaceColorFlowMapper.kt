/*
 * A cold flow over a source of face-color lists: each collect subscribes to the source through
 * FaceColorCollector, so lists reach the caller already converted.
 */
package unnamed

import com.solvavan.riza.data.data.FaceColorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FaceColorFlowMapper(
    private val source: Flow<List<FaceColorData>>,
    private val repo: CameraFilterRepository,
) : Flow<List<ColorItem>> {
    override suspend fun collect(collector: FlowCollector<List<ColorItem>>) {
        source.collect(FaceColorCollector(collector, repo))
    }
}
