package unnamed

import android.graphics.Bitmap

/**
 * A timestamp (type 0) or watermark (type 1) drawn over photos and videos: bitmap, once loaded,
 * blended with blendMode.
 */
data class OverlayImage(
    val id: Long,
    private val type: Int,
    val bitmap: Bitmap? = null,
    val blendMode: BlendModes.BlendMode2 = BlendModes.BlendMode2.Normal
) {
    fun getType(): Int = type
}
