package unnamed

/**
 * A text style category.
 */
data class Item(val id: Long, val name: String)
