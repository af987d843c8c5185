package unnamed

import kotlinx.coroutines.flow.FlowCollector

private class MapEmitCollector(
    private val downstream: FlowCollector<Map<TextStyleKey, List<Any?>>>,
    private val segmentSource: TextSegmentSource,
) : FlowCollector<List<TextContentCategoryData>> {
	override suspend fun emit(value: List<TextContentCategoryData>) {
	    // Each upstream list becomes one map; equal categories keep the last contents, and empty
	    // input emits an empty map.
	    downstream.emit(value.associate {
	        val categoryId = it.categoryId
	        val category = it.toTextCategory()
	        val contents = segmentSource.seekSource(categoryId)
	        category to contents.map { data -> data.toContentEntity() }
	    })
	}
}

/**
 * The stored sentences of each text content category, by category (what [MapEmitCollector] emits
 * for this list); each category's sentences are read from [source].
 */
@Suppress("UNCHECKED_CAST")
suspend fun List<TextContentCategoryData>.toItems(source: TextSegmentSource): Map<TextStyleKey, List<TextContentEntity>> {
    var items = emptyMap<TextStyleKey, List<Any?>>()
    MapEmitCollector({ items = it }, source).emit(this)
    return items as Map<TextStyleKey, List<TextContentEntity>>
}
