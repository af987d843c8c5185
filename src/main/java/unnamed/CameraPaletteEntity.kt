package unnamed

/**
 * A palette of the camera I panel, in its category.
 */
data class CameraPaletteEntity(
    val id: Long,
    val categoryId: Long,
    val name: String,
    val preview: String,
    val url: String,
    val productInfo: ProductInfo,
)
