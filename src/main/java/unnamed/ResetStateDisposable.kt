/*
 * An effect result that resets the held Boolean state to false when the effect is disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class ResetStateDisposable(
    val state: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        state.value = false
    }
}
