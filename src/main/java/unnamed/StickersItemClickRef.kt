package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel

/**
 * Function value that forwards each clicked sticker item to onStickersItemClick on the wrapped
 * view model.
 */
class StickersItemClickRef(
    private val receiver: CollageViewModel
) : (CollageViewModel.Screen.StickerItem) -> Unit {
    override fun invoke(p1: CollageViewModel.Screen.StickerItem) = receiver.onStickersItemClick(p1)
}
