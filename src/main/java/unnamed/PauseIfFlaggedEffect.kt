package unnamed

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * Pauses [player] when [flag] is set.
 *
 * @param player the [ExoPlayer] instance.
 * @param flag   the state that decides whether to pause.
 */
suspend fun CoroutineScope.PauseIfFlaggedEffect(
    player: ExoPlayer,
    flag: MutableState<Boolean>
) {
    // Checked once per call; a flag that turns true later has no effect unless this runs again.
    if (flag.value) {
        player.pause()
    }
}
