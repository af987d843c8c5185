/*
 * Passes a PausePlayerFunction for this player to the lifecycle's observeEvents as its onPause
 * handler.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

class PauseOnLifecycleCoroutine(private val lifecycle: Lifecycle, private val player: ExoPlayer) {
    suspend operator fun invoke(scope: CoroutineScope) {
        lifecycle.observeEvents(
            onPause = PausePlayerFunction(player)
        )
    }
}
