/*
 * Invokable wrapper that passes the enabled flag to the view model's toggleFilters2.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class ToggleFilters2Ref(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(enabled: Boolean) {
        viewModel.toggleFilters2(enabled)
    }
}
