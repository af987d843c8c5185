/*
 * Callable wrapper forwarding an aspect ratio to the view model's onAspectRatioChange.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
class AspectRatioChangeAction(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(aspectRatio: Float) = viewModel.onAspectRatioChange(aspectRatio)
}
