package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onStickerItemClick; keep the name and signature strings
 * matching.
 */
class StickerItemClickRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onStickerItemClick",
    "onStickerItemClick(Lcom/solvavan/riza/domain/entities/VideoEditorStickerEntity;)V",
    0
), (VideoEditorStickerEntity) -> Unit {
    override fun invoke(sticker: VideoEditorStickerEntity) {
        (receiver as VideoEditorMenuViewModel).onStickerItemClick(sticker)
    }
}
