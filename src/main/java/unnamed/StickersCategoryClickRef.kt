/*
 * Function value that forwards each sticker category to onStickersCategoryClick on the wrapped
 * view model.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel

class StickersCategoryClickRef(
    private val receiver: CollageViewModel
) : (CollageViewModel.Screen.Stickers.Category) -> Unit {
    override fun invoke(p1: CollageViewModel.Screen.Stickers.Category) = receiver.onStickersCategoryClick(p1)
}
