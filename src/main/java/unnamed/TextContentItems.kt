package unnamed

/**
 * The stored sentences of each text content category, by category; each category's sentences are
 * read from [source].
 */
suspend fun List<TextContentCategoryData>.toItems(source: TextSegmentSource): Map<TextStyleKey, List<TextContentEntity>> =
    associate { it.toTextCategory() to source.seekSource(it.categoryId).map { data -> data.toContentEntity() } }
