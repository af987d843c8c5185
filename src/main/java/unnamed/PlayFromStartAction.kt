/*
 * Plays the video, restarting from the beginning if it is already playing.
 */
package unnamed

import androidx.media3.common.Player

class PlayFromStartAction(private val player: Player) : () -> Unit {
    override fun invoke() {
        if (player.isPlaying) player.seekTo(0)
        player.play()
    }
}
