package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference bound to the view model, forwarding to onStickerDeleteHintDismiss.
 */
class StickerDeleteHintDismissRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onStickerDeleteHintDismiss",
    "onStickerDeleteHintDismiss()V",
    0
), () -> Unit {
    override fun invoke() {
        (receiver as VideoEditorMenuViewModel).onStickerDeleteHintDismiss()
    }
}
