/*
 * Lets the sticker list hold the click handler as a function value and passes a null sticker
 * through unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel


/**
 * Bound one-argument reference to onStickerItemClick.
 */
class StickerItemClickRef(
    private val receiver: VideoEditorMenuViewModel
) : (VideoEditorStickerEntity?) -> Unit {
    override fun invoke(sticker: VideoEditorStickerEntity?) {
        receiver.onStickerItemClick(sticker)
    }
}
