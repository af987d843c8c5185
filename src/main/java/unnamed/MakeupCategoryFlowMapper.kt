/*
 * Exposes a flow of makeup category data lists as MakeupCategory lists, routing every collection
 * of the source through a MakeupCategoryCollector.
 */
package unnamed

import com.solvavan.riza.data.data.FaceMakeupCategoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MakeupCategoryFlowMapper(
    private val source: Flow<List<FaceMakeupCategoryData>>
) : Flow<List<MakeupCategory>> {
    override suspend fun collect(collector: FlowCollector<List<MakeupCategory>>) =
        source.collect(MakeupCategoryCollector(collector))
}
