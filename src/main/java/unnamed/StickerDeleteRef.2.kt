/*
 * Lets the sticker list hold the delete handler as a plain function value, always called with a
 * non-null sticker.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel


/**
 * Bound one-argument reference to onStickerDelete.
 */
class StickerDeleteRef(
    private val receiver: VideoEditorMenuViewModel
) : (VideoEditorStickerEntity) -> Unit {
    override fun invoke(sticker: VideoEditorStickerEntity) {
        receiver.onStickerDelete(sticker)
    }
}
