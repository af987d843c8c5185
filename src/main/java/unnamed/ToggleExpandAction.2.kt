package unnamed

import androidx.compose.runtime.MutableState

class ToggleExpandAction(private val showToggle: Boolean, private val onToggle: () -> Unit, private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        val state = !expanded.value
        expanded.value = state
        // Expanded state flips on every call; onToggle runs only when showToggle is set.
        if (showToggle) {
            onToggle()
        }
    }
}
