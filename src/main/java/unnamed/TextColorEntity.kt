package unnamed

/**
 * A text colour; position is its group (font 0, stroke 1, background 2, shadow 3, watermark 4).
 */
data class TextColorEntity(
    val id: Long,
    val color: Int,
    val position: Int,
    val productInfo: ProductInfo,
)
