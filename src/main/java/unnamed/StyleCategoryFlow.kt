/*
 * A flow that, on each collection, collects upstream through a collector mapping style-category
 * lists to Item lists.
 */
package unnamed

import com.solvavan.riza.data.data.TextStyleCategoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class StyleCategoryFlow(
    private val upstream: Flow<List<TextStyleCategoryData>>,
) : Flow<List<Item>> {
	override suspend fun collect(collector: FlowCollector<List<Item>>) {
	    return upstream.collect(
	        MapStyleCategoryCollector(collector)
	    )
	}
}
