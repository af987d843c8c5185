package unnamed

import android.graphics.SurfaceTexture
import android.view.Surface

class SurfaceBinder(
    private val texture: SurfaceTexture?,
    private val vm: VideoEditorViewModel
) {
    suspend operator fun invoke() {
        if (texture != null) {
            vm.player.setVideoSurface(Surface(texture))
            // Seeks to 1 and then back to 0, so playback sits at the start on the new surface.
            vm.player.seekTo(1)
            vm.player.seekTo(0)
        } else {
            vm.player.clearVideoSurface()
        }
    }
}
