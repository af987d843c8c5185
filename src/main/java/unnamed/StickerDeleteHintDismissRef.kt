/*
 * Function value that calls onStickerDeleteHintDismiss on the wrapped view model.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel

class StickerDeleteHintDismissRef(
    private val receiver: CollageViewModel
) : () -> Unit {
    override fun invoke() = receiver.onStickerDeleteHintDismiss()
}
