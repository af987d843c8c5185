/*
 * Callable wrapper that forwards to the view model's onItemScrolled.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class ItemScrolledAction(
    private val viewModel: CameraViewModel
) {
    operator fun invoke() = viewModel.onItemScrolled()
}
