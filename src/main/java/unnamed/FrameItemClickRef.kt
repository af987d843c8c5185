/*
 * Binds onFrameItemClick to a view model and passes a null frame through unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

class FrameItemClickRef(
    private val receiver: VideoEditorMenuViewModel
) : (VideoEditorFrameEntity?) -> Unit {
    override fun invoke(frame: VideoEditorFrameEntity?) {
        receiver.onFrameItemClick(frame)
    }
}
