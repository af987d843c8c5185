/*
 * Flips a boolean state and sets the constraint set's knownDirty flag in one call.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ToggleStateAndMarkDirty(
    val state: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // The same state is read and written, so repeated calls alternate it between false and
        // true.
        state.let { it.value = !it.value }
        constraintSet.knownDirty = true
    }
}
