package unnamed

/**
 * A make-up look of the face editor, in the category sortIndex names.
 */
data class FaceMakeupEntity(
    val beautyMakeupId: Long,
    val sortIndex: Long,
    val name: String,
    val preview: String,
    val url: String,
    val productInfo: ProductInfo,
)
