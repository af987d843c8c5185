/*
 * An action that flips a boolean state and then flags the inline-DSL constraint set as known to be
 * dirty.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ToggleDirtyAction(
    private val target: MutableState<Boolean>,
    private val layoutState: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    private fun toggle() {
        // For example, a value of false becomes true. The dirty flag is set after every flip,
        // whatever the new value is.
        target.value = !target.value
        layoutState.knownDirty = true
    }

    override fun invoke() {
        toggle()
    }
}
