package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel

/**
 * Function object passing each sticker to onStickersItemClick on receiver.
 */
class StickersItemClickRef(
    private val receiver: CollageViewModel
) : (VideoEditorStickerEntity) -> Unit {
    override fun invoke(p1: VideoEditorStickerEntity) = receiver.onStickersItemClick(p1)
}
