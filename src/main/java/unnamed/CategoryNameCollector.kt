/*
 * Adapts a ListEntry list collector to accept category data lists, mapping each item through
 * toCategory before forwarding it.
 */
package unnamed

import com.solvavan.riza.data.data.CameraIPaletteCategoryData
import kotlinx.coroutines.flow.FlowCollector

class CategoryNameCollector(private val downstream: FlowCollector<List<ListEntry>>) :
    FlowCollector<List<CameraIPaletteCategoryData>> {
    override suspend fun emit(value: List<CameraIPaletteCategoryData>) =
        downstream.emit(value.map { it.toCategory() })
}
