/*
 * Tells the camera view model to consume its current error.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
class ConsumeErrorRef(
    private val viewModel: CameraViewModel,
) {
    fun invoke() {
        viewModel.consumeError()
    }
}
