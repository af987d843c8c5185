package unnamed

import com.solvavan.riza.data.data.FacePlumpData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold wrapper: every collect maps each list the source emits with the repository's settings.
 */
internal class PlumpFlowMapper(
    private val source: Flow<List<FacePlumpData>>,
    private val repository: FaceRepository
) : Flow<List<FacePlumpEntity>> {
    override suspend fun collect(collector: FlowCollector<List<FacePlumpEntity>>) =
        source.collect { value -> collector.emit(value.map { it.createItem(repository.faceApi) }) }
}
