/*
 * Keeps a player and a Compose size state in step. When playback ends, the player rewinds to the
 * start and pauses. Each reported video size is copied into the state as width and height.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

internal class VideoContentListener(
    private val player: Player,
    private val videoSizeState: MutableState<IntSize>
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            player.seekTo(0)
            player.pause()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        videoSizeState.value = IntSize(videoSize.width, videoSize.height)
    }
}
