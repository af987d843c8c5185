package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference to onStickerItemScrolled, bound to the view model.
 */
class StickerItemScrolledRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onStickerItemScrolled",
    "onStickerItemScrolled()V",
    0
), () -> Unit {
    override fun invoke() {
        (receiver as VideoEditorMenuViewModel).onStickerItemScrolled()
    }
}
