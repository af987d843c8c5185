/*
 * Forwards a new filter intensity value straight to the camera view model.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
class FilterIntensityRef(
    private val viewModel: CameraViewModel,
) {
    fun applyIntensity(value: Float) {
        viewModel.changeFilterIntensity(value)
    }
}
