/*
 * Pauses the player only when the flag is true at the time of the call; otherwise it does nothing.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

class PauseIfPlayingCoroutine(private val player: ExoPlayer, private val state: MutableState<Boolean>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (state.value) {
            player.pause()
        }
    }
}
