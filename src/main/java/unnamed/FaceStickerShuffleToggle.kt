/*
 * Adapts the background view model's face sticker shuffle update into a plain Boolean callback.
 */
package unnamed

import com.solvavan.riza.presentation.background.BackgroundViewModel
class FaceStickerShuffleToggle(private val viewModel: BackgroundViewModel) :
    (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.updateFaceStickerShuffle(enabled)
    }
}
