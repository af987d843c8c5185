package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onStickerDelete; keep the name and signature strings matching.
 */
class StickerDeleteRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onStickerDelete",
    "onStickerDelete(Lcom/solvavan/riza/domain/entities/VideoEditorStickerEntity;)V",
    0
), (VideoEditorStickerEntity) -> Unit {
    override fun invoke(sticker: VideoEditorStickerEntity) {
        (receiver as VideoEditorMenuViewModel).onStickerDelete(sticker)
    }
}
