/*
 * Starts playback when the player is not playing, and pauses it when it is.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer

class TogglePlaybackAction(private val player: ExoPlayer) : () -> Unit {
    override fun invoke() {
        if (!player.isPlaying) {
            player.play()
        } else if (player.isPlaying) {
            player.pause()
        }
    }
}
