package unnamed

/**
 * A hair dye colour; data is its archive url.
 */
data class HairColorItem(
    val id: Long,
    val name: String,
    val preview: String,
    val data: String,
    val info: ProductInfo,
)
