package unnamed

import androidx.core.graphics.BlendModeCompat

/**
 * A layer laid over a picture, as it stands on screen.
 */
sealed interface LayerInfo {
    /**
     * A sticker: its resource id and image, its size, its 3x3 matrix in row-major order, its
     * alpha (0 to 1) and blend mode.
     */
    data class StickerLayer(
        val id: Long,
        val source: ImageSource,
        val width: Int,
        val height: Int,
        val matrix: List<Float>,
        val alpha: Float,
        val blendMode: BlendModeCompat?,
    ) : LayerInfo
}
