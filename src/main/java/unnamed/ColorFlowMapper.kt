/*
 * Turns a flow of color data lists into a flow of color entity lists; each collect call
 * re-collects the source through a new ColorMapCollector.
 */
package unnamed

import com.solvavan.riza.data.data.FaceColorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ColorFlowMapper(
    private val source: Flow<List<FaceColorData>>,
    private val repository: FaceRepository
) : Flow<List<FaceColorEntity>> {
    override suspend fun collect(collector: FlowCollector<List<FaceColorEntity>>) =
        source.collect(ColorMapCollector(collector, repository))
}
