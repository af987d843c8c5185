/*
 * Attaches a Surface built from the given SurfaceTexture to the view model's player, or clears the
 * player's surface when the texture is null. A weak map keyed by view model keeps the current
 * Surface, so the one it replaces or removes is released.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.WeakHashMap

class SurfaceBinder(
    private val texture: SurfaceTexture?,
    private val vm: VideoEditorViewModel
) {
    suspend operator fun invoke() {
        if (texture != null) {
            val surface = Surface(texture)
            vm.player.setVideoSurface(surface)
            synchronized(surfaces) { surfaces.put(vm, surface) }?.release()
            vm.player.seekTo(1)
            vm.player.seekTo(0)
        } else {
            vm.player.clearVideoSurface()
            synchronized(surfaces) { surfaces.remove(vm) }?.release()
        }
    }

    private companion object {
        private val surfaces = WeakHashMap<VideoEditorViewModel, Surface>()
    }
}
