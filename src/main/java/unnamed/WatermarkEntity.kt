package unnamed

/**
 * A text watermark of the watermark list; [key] is the URL of its zip.
 */
data class WatermarkEntity(
    val id: Long,
    val previewUrl: String,
    val key: String,
    val product: ProductInfo = ProductInfo.empty(),
)
