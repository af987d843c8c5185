/*
 * Provides a lifecycle pause-or-dispose result whose run step is empty.
 */
package com.solvavan.riza.app.camera.i

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

private class VideoContentInvokePauseOrDisposeResult : LifecyclePauseOrDisposeEffectResult {
  override fun runPauseOrOnDisposeEffect() {
  }
}
