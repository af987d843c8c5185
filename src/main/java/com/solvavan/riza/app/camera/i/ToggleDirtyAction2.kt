/*
 * Callback that flips a Boolean state and then flags the constraint set as knownDirty.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.i

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ToggleDirtyAction2(
    private val state: MutableState<Boolean>,
    private val dsl: ConstraintSetForInlineDsl,
) : () -> Unit {
    override operator fun invoke() {
        // Flipping the value, rather than setting it, guarantees that it differs from the old one,
        // so each call counts as a change.
        state.value = !state.value
        dsl.knownDirty = true
    }
}
