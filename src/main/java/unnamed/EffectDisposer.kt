package unnamed

import androidx.compose.runtime.DisposableEffectResult

/**
 * Resets the given view model when Compose disposes the effect that returned it.
 */
class EffectDisposer(private val viewModel: FaceStickerViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.reset()
    }
}
