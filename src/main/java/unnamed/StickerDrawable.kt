package unnamed

import android.graphics.drawable.Drawable
import androidx.core.graphics.BlendModeCompat

/**
 * A sticker of the cut-out camera's sticker sheet: the picture, the blend mode it is drawn with
 * and whether it is locked in place. What it was made from is kept as its tag.
 */
class StickerDrawable(drawable: Drawable) : DrawableSticker(drawable, null) {
    var layerMode: BlendModeCompat? = null
        private set

    var isLocked: Boolean = false

    override fun setBlendMode(mode: BlendModeCompat?) {
        layerMode = mode
    }
}
