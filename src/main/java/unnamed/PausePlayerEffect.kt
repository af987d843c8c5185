/*
 * Pauses the player when a lifecycle start effect stops or leaves composition; Video returns a new
 * one from each start, after calling play.
 */
package unnamed

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@OptIn(UnstableApi::class)
class PausePlayerEffect(
    private val scope: LifecycleStartStopEffectScope,
    private val player: ExoPlayer,
) : LifecycleStopOrDisposeEffectResult {

    override fun runStopOrDisposeEffect() {
        player.pause()
    }
}
