package unnamed

/**
 * A plumping effect of the face editor.
 */
data class FacePlumpEntity(
    val facialPlumpId: Long,
    val name: String,
    val preview: String,
    val url: String,
    val productInfo: ProductInfo,
)
