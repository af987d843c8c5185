package unnamed

/**
 * A sticker of the cutout camera in its category.
 */
data class ItemInfo(
    val id: Long,
    val sortOrder: Long,
    val thumb: String,
    val url: String,
    val productInfo: ProductInfo,
)
