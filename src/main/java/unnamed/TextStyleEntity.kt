package unnamed

/**
 * product falls back to ProductInfo.empty(), evaluated on each construction.
 */
data class TextStyleEntity(
    val id: Long,
    val previewUrl: String,
    val downloadUrl: String,
    val product: ProductInfo = ProductInfo.empty(),
)
