/*
 * Sets the held boolean state to false whenever it is invoked.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ResetStateAction(private val state: MutableState<Boolean>) {

    private fun resetState() {
        state.value = false
    }

    operator fun invoke() {
        resetState()
    }
}
