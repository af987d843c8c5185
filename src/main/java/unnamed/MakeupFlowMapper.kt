/*
 * Exposes stored face makeup lists as makeup entity lists: collecting this flow collects source
 * through a MakeupMapCollector built from the downstream collector and repository.
 */
package unnamed

import com.solvavan.riza.data.data.FaceMakeupData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MakeupFlowMapper(
    private val source: Flow<List<FaceMakeupData>>,
    private val repository: FaceRepository
) : Flow<List<FaceMakeupEntity>> {
    override suspend fun collect(collector: FlowCollector<List<FaceMakeupEntity>>) =
        source.collect(MakeupMapCollector(collector, repository))
}
