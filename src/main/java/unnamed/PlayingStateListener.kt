/*
 * Mirrors the player's isPlaying value into the shared state each time the player reports that it
 * changed.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class PlayingStateListener(private val state: MutableState<Boolean>) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        state.value = isPlaying
    }
}
