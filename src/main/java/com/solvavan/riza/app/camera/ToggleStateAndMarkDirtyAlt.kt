/*
 * Inverts a boolean state and marks the constraint set with knownDirty, in that order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ToggleStateAndMarkDirtyAlt(
    val state: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Each call inverts the current value, so two calls leave the state where it started.
        state.let { it.value = !it.value }
        constraintSet.knownDirty = true
    }
}
