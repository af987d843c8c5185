package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference bound to the view model, forwarding to onStickerCategoryScrolled.
 */
class StickerCategoryScrolledRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onStickerCategoryScrolled",
    "onStickerCategoryScrolled()V",
    0
), () -> Unit {
    override fun invoke() {
        (receiver as VideoEditorMenuViewModel).onStickerCategoryScrolled()
    }
}
