/*
 * Action that flips state and marks dsl as knownDirty. Negating a Boolean always stores a new
 * value, so readers of state see a change on every call.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.i

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ToggleDirtyAction(
    private val state: MutableState<Boolean>,
    private val dsl: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        dsl.knownDirty = true
    }
}
