/*
 * Releases the given ExoPlayer when the owning Compose disposable effect leaves composition.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class CameraIResultVideoPlayerDisposable constructor(
    private val player: ExoPlayer
) : DisposableEffectResult {

    override fun dispose() {
        player.release()
    }
}
