package unnamed

import androidx.core.graphics.BlendModeCompat

/**
 * A sticker of the video editor, listed under categoryId: thumb is its list image, image the
 * sticker itself, drawn with blendMode when it has one.
 */
data class VideoEditorStickerEntity(
    @JvmField val id: Long,
    @JvmField val categoryId: Long,
    @JvmField val thumb: String,
    @JvmField val image: String,
    @JvmField val blendMode: BlendModeCompat?,
    @JvmField val productInfo: ProductInfo
)
