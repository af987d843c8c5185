/*
 * Effect cleanup that clears the flag when the effect leaves composition or restarts.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class ResetStateOnDispose(private val state: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        state.value = false
    }
}
