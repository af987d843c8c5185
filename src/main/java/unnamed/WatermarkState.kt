package unnamed

import android.graphics.RectF

/**
 * A loaded text watermark as the watermark view tiles it: its image, the text's rect and font,
 * colour and text, the rotation, the alpha (0..1) and the offset of every other row (0..1).
 */
data class WatermarkState(
    val id: Long,
    val image: ImageSource,
    val textRect: RectF,
    val font: TextFontDetail?,
    val textColor: TextColor,
    val text: String?,
    val rotation: Float,
    val alpha: Float,
    val staggerOffset: Float,
)
