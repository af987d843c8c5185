/*
 * Function value that calls onStickersCategoryScrolled on the wrapped view model.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel

class StickersCategoryScrolledRef(
    private val receiver: CollageViewModel
) : () -> Unit {
    override fun invoke() = receiver.onStickersCategoryScrolled()
}
