/*
 * Flips the boolean state so its readers see a change, then marks the inline constraint set as
 * dirty so it is rebuilt on the next pass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ToggleDirtyAction(val mutableState: MutableState<Boolean>, val dsl: ConstraintSetForInlineDsl): Function0<Unit>  {
    override fun invoke() {
        mutableState.value = !mutableState.value
        dsl.knownDirty = true
    }
}
