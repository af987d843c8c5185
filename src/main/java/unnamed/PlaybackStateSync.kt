/*
 * Brings the player in line with the playing flag: starting runs handleExternalPlayback and then
 * plays, stopping pauses and rewinds to zero.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.State
import androidx.media3.common.Player

class PlaybackStateSync(
    private val context: Context,
    private val player: Player,
    private val playing: State<Boolean>,
) {
    suspend operator fun invoke() {
        if (playing.value) {
            ComposeHelpers.handleExternalPlayback(context)
            // These checks keep repeated runs from restarting or rewinding a player already in the
            // wanted state.
            if (!player.isPlaying) player.play()
        } else {
            if (player.isPlaying) {
                player.pause()
                player.seekTo(0)
            }
        }
    }
}
