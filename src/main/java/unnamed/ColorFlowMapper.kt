package unnamed

import com.solvavan.riza.data.data.FaceColorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold wrapper: every collect starts a fresh collection of the source.
 */
internal class ColorFlowMapper(
    private val source: Flow<List<FaceColorData>>,
    private val repository: FaceRepository
) : Flow<List<ColorItem2>> {
    override suspend fun collect(collector: FlowCollector<List<ColorItem2>>) =
        source.collect(ColorMapCollector(collector, repository))
}
