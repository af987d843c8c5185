/*
 * Callable wrapper that forwards to the view model's onConsumeGenericError.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
class ConsumeGenericErrorAction(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke() = viewModel.onConsumeGenericError()
}
