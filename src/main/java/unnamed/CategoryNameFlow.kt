/*
 * Presents a flow of category data lists as ListEntry lists, converting every emission through
 * CategoryNameCollector when collected.
 */
package unnamed

import com.solvavan.riza.data.data.CameraIPaletteCategoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryNameFlow(
    private val source: Flow<List<CameraIPaletteCategoryData>>,
) : Flow<List<ListEntry>> {
    override suspend fun collect(collector: FlowCollector<List<ListEntry>>) {
        source.collect(CategoryNameCollector(collector))
    }
}
