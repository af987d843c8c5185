/*
 * A flow that collects the category-list upstream each time it is collected, wrapping the
 * collector so each list reaches it as a category-to-contents map.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<List<TextContentCategoryData>>,
    private val segmentSource: TextSegmentSource,
) : Flow<Map<TextStyleKey, List<Any?>>> {
	override suspend fun collect(collector: FlowCollector<Map<TextStyleKey, List<Any?>>>) {
	    return upstream.collect(
	        MapEmitCollector(
	            downstream = collector,
	            segmentSource = segmentSource,
	        )
	    )
	}
}
