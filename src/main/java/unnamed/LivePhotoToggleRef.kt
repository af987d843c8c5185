/*
 * Invokable wrapper that forwards the live photo enabled flag to the view model.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class LivePhotoToggleRef(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(enabled: Boolean) {
        viewModel.onLivePhotoToggle(enabled)
    }
}
