/*
 * Effect cleanup that detaches the video surface, then stops and releases the player, which leaves
 * it unusable.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class VideoEditorCropPlayerDisposer(
    val player: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        player.setVideoSurface(null)
        player.stop()
        player.release()
    }
}
