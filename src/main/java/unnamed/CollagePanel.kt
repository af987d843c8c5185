package unnamed

/**
 * The filter or sticker panel of the collage: its categories, the selected one, the one whose
 * items are loading, its items with the loadMore of their listing, and the item chosen.
 */
data class CollagePanel<T>(
    val categories: List<FilterCategoryEntity> = emptyList(),
    val selectedCategoryId: Long? = null,
    val loadingCategoryId: Long? = null,
    val items: List<T> = emptyList(),
    val loadMore: () -> Unit = {},
    val selectedItemId: Long? = null
)
