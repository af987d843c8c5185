/*
 * Turns each emitted category list into a map from category to its converted contents, looked up
 * by category id, and passes it downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MapEmitCollector(
    private val downstream: FlowCollector<Map<TextStyleKey, List<Any?>>>,
    private val segmentSource: TextSegmentSource,
) : FlowCollector<List<TextContentCategoryData>> {
	override suspend fun emit(value: List<TextContentCategoryData>) {
	    // If two entries give equal categories, the later one wins.
	    downstream.emit(value.associate {
	        val categoryId = it.categoryId
	        val category = it.toTextCategory()
	        val contents = segmentSource.seekSource(categoryId)
	        category to contents.map { data -> data.toContentEntity() }
	    })
	}
}

