/*
 * Converts each emitted style-category list item by item with toCategory and forwards the result
 * downstream, keeping order and size.
 */
package unnamed

import com.solvavan.riza.data.data.TextStyleCategoryData
import kotlinx.coroutines.flow.FlowCollector

internal class MapStyleCategoryCollector(
    private val downstream: FlowCollector<List<Item>>,
) : FlowCollector<List<TextStyleCategoryData>> {
	override suspend fun emit(value: List<TextStyleCategoryData>) {
	    downstream.emit(value.map { it.toCategory() })
	}
}
