package unnamed

import androidx.core.graphics.ColorUtils

/**
 * Colour helpers for the editor views' overlays.
 */
object ColorBlend {
    /**
     * The colour with its alpha set to alpha (0..1) of full opacity.
     */
    fun blend(color: Int, alpha: Float): Int = ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())
}
