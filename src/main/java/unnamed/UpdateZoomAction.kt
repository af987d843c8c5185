/*
 * Callable wrapper forwarding a zoom scale to the view model's updateZoom.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class UpdateZoomAction(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(scale: Float) = viewModel.updateZoom(scale)
}
