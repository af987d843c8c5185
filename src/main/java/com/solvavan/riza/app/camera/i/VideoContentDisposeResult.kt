/*
 * Cleans up a media player when its disposable effect leaves composition, removing the listener
 * first, then stopping and releasing the player.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player

private class VideoContentDisposeResult(
  private val player: Player,
  private val listener: VideoContentListener
) : DisposableEffectResult {
  override fun dispose() {
    player.removeListener(listener)
    player.stop()
    player.release()
  }
}
