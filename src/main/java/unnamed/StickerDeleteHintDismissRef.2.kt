/*
 * Binds onStickerDeleteHintDismiss to a view model as a no-argument callback.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel


class StickerDeleteHintDismissRef(
    private val receiver: VideoEditorMenuViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.onStickerDeleteHintDismiss()
    }
}
