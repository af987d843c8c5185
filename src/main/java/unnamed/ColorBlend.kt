package unnamed

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.graphics.ColorUtils

/**
 * Colour helpers for the editor views' overlays.
 */
object ColorBlend {
    /**
     * The colour with its alpha set to alpha (0..1) of full opacity.
     */
    fun blend(color: Int, alpha: Float): Int = ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())

    // tools2: the makeup pen's stroke colour
    /** The colour at full opacity; the pen's alpha is applied on its own. */
    fun normalize(color: Int): Int = ColorUtils.setAlphaComponent(color, 255)

    /** Paints a stroke in color at alpha (0..1), whatever the paint's own colour. */
    fun blendFor(color: Int, alpha: Float): ColorFilter = PorterDuffColorFilter(blend(color, alpha), PorterDuff.Mode.SRC_IN)

    // frame palette: the eyedropper's icon over the sampled colour
    /** Whether an icon over this colour is drawn white: the colour is dark. */
    fun needsLightTint(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5
}
