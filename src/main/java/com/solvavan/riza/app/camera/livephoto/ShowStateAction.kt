/*
 * Provides a no-argument callback that sets a shared Boolean state to true and never resets it.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.runtime.MutableState

class ShowStateAction(
    private val isActive: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isActive.value = true
    }
}
