package unnamed

import androidx.fragment.app.Fragment
import com.solvavan.riza.app.background.BackgroundActivity

/**
 * A tapped sticker of the legacy sticker panel whose image loaded: the editor makes it ready and puts
 * it on the photo, kept among the used stickers.
 */
class StickerEntityCallback(
    private val fragment: Fragment,
    private val item: StickerGridItem,
    private val position: Int,
    private val sticker: BackgroundStickerEntity,
) : () -> Unit {
    override fun invoke() {
        if (!item.isSelected) return
        (fragment.activity as? BackgroundActivity)?.editorViewModel?.useSticker(sticker, false)
    }
}
