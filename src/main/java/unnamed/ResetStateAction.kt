package unnamed

import androidx.compose.runtime.MutableState

class ResetStateAction(private val state: MutableState<Boolean>) {

    private fun resetState() {
        // Always writes false, whatever the current value.
        setToggleState(state, false)
    }

    operator fun invoke() {
        resetState()
    }
}
