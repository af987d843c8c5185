/*
 * Adapts a flow of reshape product data lists into a flow of maps keyed by ReshapeItem, with
 * filtering and keying done by ReshapeMapCollector.
 */
package unnamed

import com.solvavan.riza.data.data.FaceReshapeProductData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReshapeFlowMapper(
    private val source: Flow<List<FaceReshapeProductData>>,
    private val repository: FaceRepository
) : Flow<Map<ReshapeItem, ReshapeEntry>> {
    override suspend fun collect(collector: FlowCollector<Map<ReshapeItem, ReshapeEntry>>) =
        source.collect(ReshapeMapCollector(collector, repository))
}
