package unnamed

/**
 * A face sticker of the editor: its cover id, thumbnail and image.
 */
data class FaceStickerItem(
    val id: Long,
    val thumb: String,
    val image: String,
    val productInfo: ProductInfo,
)
