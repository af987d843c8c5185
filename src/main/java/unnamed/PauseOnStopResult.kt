/*
 * Stop-or-dispose result that pauses the player when the lifecycle stops or the effect leaves
 * composition, keeping its position for a later start.
 */
package unnamed

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.media3.common.Player

class PauseOnStopResult(
    private val scope: LifecycleStartStopEffectScope,
    private val player: Player,
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        player.pause()
    }
}
