/*
 * Wraps a player in a no-argument function that pauses it when called.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer

class PausePlayerFunction(private val player: ExoPlayer) : () -> Unit {
    override fun invoke() {
        player.pause()
    }
}
