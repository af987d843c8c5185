package unnamed

import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * Registers [player]'s pause as the pause callback on [lifecycle].
 *
 * @param lifecycle the [Lifecycle] to observe.
 * @param player    the [ExoPlayer] to pause.
 */
suspend fun CoroutineScope.PauseOnLifecycleEffect(
    lifecycle: Lifecycle,
    player: ExoPlayer
) {
    // Only the pause callback is passed; the bound reference pauses this same player instance.
    lifecycle.observeEvents(
        onPause = player::pause
    )
}
