/*
 * Maps each emitted makeup category data list through toCategory and emits the resulting list,
 * with no repository involved.
 */
package unnamed

import com.solvavan.riza.data.data.FaceMakeupCategoryData
import kotlinx.coroutines.flow.FlowCollector

internal class MakeupCategoryCollector(
    private val collector: FlowCollector<List<MakeupCategory>>
) : FlowCollector<List<FaceMakeupCategoryData>> {
    override suspend fun emit(value: List<FaceMakeupCategoryData>) =
        collector.emit(value.map { it.toCategory() })
}
