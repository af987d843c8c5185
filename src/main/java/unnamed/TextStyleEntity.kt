package unnamed

/**
 * product falls back to CutoutState.createDefault(), evaluated on each construction.
 */
data class TextStyleEntity(
    val id: Long,
    val previewUrl: String,
    val downloadUrl: String,
    val product: CutoutState = CutoutState.createDefault(),
)
