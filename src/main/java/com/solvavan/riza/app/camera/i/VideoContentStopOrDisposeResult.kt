/*
 * Pauses the player when the stop-or-dispose step runs. Unlike stop or release, pause keeps the
 * player's media and position.
 */
package com.solvavan.riza.app.camera.i

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.media3.common.Player

private class VideoContentStopOrDisposeResult(
  scope: LifecycleStartStopEffectScope,
  private val player: Player
) : LifecycleStopOrDisposeEffectResult {
  override fun runStopOrDisposeEffect() {
    player.pause()
  }
}
