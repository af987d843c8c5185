/*
 * Serves as a DisposableEffect body that does no setup and returns a result that releases the
 * player when the effect is disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

class ReleasePlayerEffect(private val player: ExoPlayer) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        return ReleasePlayerEffectResult(player)
    }
}
