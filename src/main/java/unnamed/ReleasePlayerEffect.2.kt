package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@OptIn(UnstableApi::class)
class ReleasePlayerEffect(private val player: ExoPlayer) : DisposableEffectResult {

    /**
     * After this the player cannot be used again.
     */
    override fun dispose() {
        player.release()
    }
}
