/*
 * Releases the ExoPlayer when the effect is disposed; the player cannot be used after that.
 */
package com.solvavan.riza.app.camera.gallery

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class CameraGalleryImagePlayerDisposable(
  private val player: ExoPlayer,
) : DisposableEffectResult {
  override fun dispose() {
    player.release()
  }
}
