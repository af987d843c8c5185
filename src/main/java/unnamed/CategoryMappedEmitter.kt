/*
 * Converts each list of category data it receives with toCategory and forwards the new list to the
 * downstream collector.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFilterCategoryData
import kotlinx.coroutines.flow.FlowCollector

class CategoryMappedEmitter(val downstream: FlowCollector<List<Any>>) : FlowCollector<List<CameraFilterCategoryData>> {
    override suspend fun emit(value: List<CameraFilterCategoryData>) {
        val mapped = value.map { it.toCategory() }
        downstream.emit(mapped)
    }
}
