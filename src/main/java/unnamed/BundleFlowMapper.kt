/*
 * Adapts a flow of bundle data lists into a flow of item lists by wrapping each downstream
 * collector in a mapping collector.
 */
package unnamed

import com.solvavan.riza.data.data.FaceBundleData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BundleFlowMapper(
    private val source: Flow<List<FaceBundleData>>,
    private val repository: FaceRepository
) : Flow<List<FaceItem>> {
    override suspend fun collect(collector: FlowCollector<List<FaceItem>>) =
        source.collect(BundleMapCollector(collector, repository))
}
