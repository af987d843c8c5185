/*
 * Binds the GpuRenderer kept in a GLTextureView's tag to the camera filter state and media item,
 * then reports the first usable frame size and asks for a render once a size is known.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import jp.co.cyberagent.android.gpuimage.GLTextureView

class BindRendererToView(
    private val filterState: CameraFilterState,
    private val mediaItem: CameraMediaItem,
    private val onSizeChanged: (IntSize) -> Unit,
    private val sizeState: MutableState<IntSize>,
) : (GLTextureView) -> Unit {
    override fun invoke(view: GLTextureView) {
        // The cast throws unless the renderer was stored in the view's tag before this runs.
        val renderer = view.tag as GpuRenderer
        applyToView(
            view = view,
            filterState = filterState,
            mediaItem = mediaItem,
            currentFilter = FilterProvider(renderer),
            setFilter = SetFilterReference(renderer),
            requestRender = RequestRenderReference(renderer),
        )
        (renderer.getFilter() as? SurfaceEffects)?.frameSizes?.filterIsInstance<FrameSize>()?.find {
            it.width > 0 && it.height > 0
        }?.let { frameSize -> onSizeChanged(IntSize(frameSize.width, frameSize.height)) }
        // A Zero size skips the render request.
        if (sizeState.value != IntSize.Zero) renderer.requestRender()
    }
}
