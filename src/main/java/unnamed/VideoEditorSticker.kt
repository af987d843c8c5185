package unnamed

/**
 * A sticker of the video editor in its category (categoryId), drawn with its blend mode.
 */
data class VideoEditorSticker(
    val id: Long,
    val categoryId: Long,
    val thumb: String,
    val image: String,
    val blendMode: BlendModes.BlendMode2,
    val productInfo: ProductInfo,
)
