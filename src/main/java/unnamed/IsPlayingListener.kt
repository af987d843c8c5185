package unnamed

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

/**
 * Copies the player's playing flag into [state].
 *
 * @param state the [MutableState] to write to.
 */
class IsPlayingListener(
    private val state: MutableState<Boolean>
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // Every change is mirrored, so buffering and pauses both write false.
        state.value = isPlaying
    }
}
