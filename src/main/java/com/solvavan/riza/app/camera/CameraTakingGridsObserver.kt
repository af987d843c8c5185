/*
 * Runs the latest start callback when the owner starts again after a stop, since only onStop sets
 * the shared flag.
 */
package com.solvavan.riza.app.camera

import androidx.compose.runtime.State
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.StoppedFlagHolder

class CameraTakingGridsObserver(
  private val stopFlag: StoppedFlagHolder,
  private val onStartCallback: State<() -> Unit>,
) : DefaultLifecycleObserver {
  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    // The first start, before any stop, finds the flag unset and skips the callback.
    if (stopFlag.stopped) {
      onStartCallback.value.invoke()
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    stopFlag.stopped = true
  }
}
