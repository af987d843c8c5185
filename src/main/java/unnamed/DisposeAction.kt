/*
 * Sends the face view model's Dispose event to the given handler when the owning disposable effect
 * leaves composition.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

private class DisposeAction(
    private val onEvent: (FaceBeautyViewModel.FaceEvent) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        onEvent(FaceBeautyViewModel.FaceEvent.Dispose)
    }
}
