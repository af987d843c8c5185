package unnamed

import com.solvavan.riza.data.data.TextStyleCategoryData
import kotlinx.coroutines.flow.FlowCollector

private class MapStyleCategoryCollector(
    private val downstream: FlowCollector<List<TextCategoryItem>>,
) : FlowCollector<List<TextStyleCategoryData>> {
	/**
	 * One-to-one conversion: output matches input size and order, empty included.
	 */
	override suspend fun emit(value: List<TextStyleCategoryData>) {
	    downstream.emit(value.map { it.toCategory() })
	}
}
