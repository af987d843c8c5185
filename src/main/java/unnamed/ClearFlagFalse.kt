/*
 * Callback that sets the wrapped boolean state back to false each time it is invoked.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ClearFlagFalse(private val state: MutableState<Boolean>) : Function0<Unit> {
    fun clearFlag() {
        state.value = false
    }

    override fun invoke() {
        clearFlag()
    }
}
