/*
 * Reports a scroll of the timestamps items to the camera view model.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class TimestampsScrolledRef(
    private val viewModel: CameraViewModel,
) {
    fun invoke() {
        viewModel.onTimestampsItemScrolled()
    }
}
