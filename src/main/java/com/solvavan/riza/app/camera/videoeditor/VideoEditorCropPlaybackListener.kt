/*
 * Waits once for an ExoPlayer to become ready, then stores its duration and reaches the target
 * through a neighbouring seek.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.MutableLongState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer


class VideoEditorCropPlaybackListener(
    val player: ExoPlayer,
    val targetPosition: Long,
    val durationState: MutableLongState,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            // Removing the listener first stops the seeks below from running this handler again.
            player.removeListener(this)
            durationState.longValue = player.duration
            // Seek to a neighbouring position first, then to the target position.
            if (targetPosition < durationState.longValue) {
                // For example, with a 10000 duration, target 4000 seeks to 4001 and then 4000, and
                // target 10000 seeks to 9999 and then 10000.
                player.seekTo(targetPosition + 1L)
            } else {
                player.seekTo(targetPosition - 1L)
            }
            player.seekTo(targetPosition)
        }
    }
}
