/*
 * Copies each playing-state change reported by a media3 Player into Compose state, so readers
 * recompose when playback starts or stops.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class CameraIResultVideoPlayerListener constructor(
    private val isPlayingState: MutableState<Boolean>
) :
    Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        isPlayingState.value = isPlaying
    }
}
