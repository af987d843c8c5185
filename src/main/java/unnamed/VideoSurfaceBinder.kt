package unnamed

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.media3.common.Player

/**
 * Wires a surface texture to the [player]'s video output; on a new texture it seeks to 1 and
 * back to 0, and a null texture clears the video surface.
 */
class VideoSurfaceBinder(private val player: Player) : (SurfaceTexture?) -> Unit {
    private var surface: Surface? = null
    override fun invoke(v: SurfaceTexture?) {
        if (v != null) {
            val next = Surface(v)
            player.setVideoSurface(next)
            surface?.release()
            surface = next
            // Positions are in milliseconds, so this round trip ends back at the start.
            player.seekTo(1)
            player.seekTo(0)
        } else {
            // A null texture detaches the video output; the player itself is not released.
            player.clearVideoSurface()
            surface?.release()
            surface = null
        }
    }
}
