/*
 * The body of a Compose DisposableEffect that ties the player's lifetime to the composition:
 * invoke returns a result whose dispose releases the player.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

/**
 * Disposable effect that releases [player] when disposed.
 */
class PlayerDisposableEffect(
    private val player: ExoPlayer
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        return createEffectResult(p1)
    }

    fun createEffectResult(scope: DisposableEffectScope): DisposableEffectResult {
        // Copies the player into a local so that the anonymous result captures it directly.
        val player = this.player
        return object : DisposableEffectResult {
            override fun dispose() {
                // Runs when the effect leaves the composition; after release the player can't be
                // used again.
                player.release()
            }
        }
    }
}
