package unnamed

/**
 * A skin colour of the face editor.
 */
data class ColorItem2(
    val id: Long,
    val name: String,
    val preview: String,
    val url: String,
    val productInfo: ProductInfo,
)
