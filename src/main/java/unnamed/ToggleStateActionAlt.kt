/*
 * Public counterpart of ToggleStateAction: each call inverts the boolean state, then flags the
 * inline constraint set with setKnownDirty(true).
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ToggleStateActionAlt(
    private val state: MutableState<Boolean>,
    private val dsl: ConstraintSetForInlineDsl
) : () -> Unit {
    override operator fun invoke() {
        state.value = !state.value
        dsl.setKnownDirty(true)
    }
}
