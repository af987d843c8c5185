/*
 * When the effect leaves composition, it detaches the video surface, stops playback and then
 * releases the player, which cannot be used afterwards.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerDisposable(
  private val player: ExoPlayer
) : DisposableEffectResult {

  override fun dispose() {
    player.setVideoSurface(null)
    player.stop()
    player.release()
  }
}
