package unnamed

import androidx.compose.runtime.MutableState

/**
 * Clears a state flag.
 */
class ClearFlagAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        clearFlag()
    }

    /**
     * Clear the flag.
     */
    private fun clearFlag() {
        // Always sets false, so repeated calls leave the flag cleared.
        flag.value = false
    }

}
