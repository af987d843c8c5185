/*
 * Tears the player down on disposal, removing the listener first so no callbacks reach it during
 * stop and release.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player

class PlayerDisposeResult(
    private val player: Player,
    private val listener: PlayerStateListener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        player.stop()
        player.release()
    }
}
