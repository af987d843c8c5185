package unnamed

import androidx.compose.runtime.MutableState

/**
 * Callback that sets the wrapped boolean state to true whenever invoked.
 */
class SetFlagTrue(private val state: MutableState<Boolean>) : Function0<Unit> {
    fun setTrue() {
        state.value = true
    }

    override fun invoke() {
        setTrue()
    }
}
