package unnamed

import android.util.Size
import androidx.media3.common.Effect
import androidx.media3.effect.Presentation

/**
 * The effects that give an exported video the frame size of its preview.
 */
object PreviewEffects {
    fun forSize(size: Size): List<Effect> =
        listOf(Presentation.createForWidthAndHeight(size.width, size.height, Presentation.LAYOUT_SCALE_TO_FIT))
}
