/*
 * On disposal, invokes the latest callback from the state with true, reporting every slider value
 * as zero.
 */
package com.solvavan.riza.app.camera

import androidx.compose.runtime.State
import androidx.compose.runtime.DisposableEffectResult

class FaceReshapeCallbackDisposable(
  private val callbackState: State<(allSlidersValueZero: Boolean) -> Unit>,
) : DisposableEffectResult {
  override fun dispose() {
    callbackState.value.invoke(true)
  }
}
