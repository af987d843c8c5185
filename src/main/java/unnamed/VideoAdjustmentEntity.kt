package unnamed

/**
 * A downloadable adjustment of the video editor with its two icons.
 */
data class VideoAdjustmentEntity(
    val adjustmentId: Long,
    val name: String,
    val selectedResName: String,
    val unselectedResName: String,
    val downloadResName: String,
    val productInfo: ProductInfo,
)
