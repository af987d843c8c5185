package unnamed

/**
 * A one-tap beauty bundle of the face editor.
 */
data class FaceItem(
    val id: Long,
    val name: String,
    val preview: String,
    val url: String,
    val productInfo: ProductInfo,
)
