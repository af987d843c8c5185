/*
 * Removes the grid observer from the owner's lifecycle when the effect is disposed, so callbacks
 * stop after it leaves.
 */
package com.solvavan.riza.app.camera

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class CameraTakingGridsDisposable(
  private val lifecycleOwner: LifecycleOwner,
  private val gridObserver: CameraTakingGridsObserver,
) : DisposableEffectResult {
  override fun dispose() {
    lifecycleOwner.lifecycle.removeObserver(gridObserver)
  }
}
