/*
 * Function value that forwards each sticker to be deleted to onStickerDelete on the wrapped view
 * model.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel

class StickerDeleteRef(
    private val receiver: CollageViewModel
) : (VideoEditorStickerEntity) -> Unit {
    override fun invoke(p1: VideoEditorStickerEntity) = receiver.onStickerDelete(p1)
}
