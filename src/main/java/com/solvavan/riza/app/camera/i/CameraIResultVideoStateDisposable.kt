/*
 * Clears the held Compose state to null when its disposable effect ends, so no value outlives the
 * effect.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class CameraIResultVideoStateDisposable constructor(
    private val state: MutableState<Any?>
) : DisposableEffectResult {

    override fun dispose() {
        state.value = null
    }
}
