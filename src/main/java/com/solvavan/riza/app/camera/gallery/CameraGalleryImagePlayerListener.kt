/*
 * Copies the player's isPlaying flag into Compose state on every change, so UI that reads the
 * state recomposes.
 */
package com.solvavan.riza.app.camera.gallery

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class CameraGalleryImagePlayerListener(
  private val playingState: MutableState<Boolean>,
) : Player.Listener {
  override fun onIsPlayingChanged(isPlaying: Boolean) {
    super.onIsPlayingChanged(isPlaying)
    playingState.value = isPlaying
  }
}
