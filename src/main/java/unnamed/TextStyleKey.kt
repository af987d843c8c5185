package unnamed

/**
 * A text style category, the key under which its styles are grouped.
 */
data class TextStyleKey(
    val categoryId: Long,
    val name: String,
)
