/*
 * Invokable wrapper that switches filters on or off through onToggleEnableFilters.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class ToggleFiltersRef(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(enabled: Boolean) {
        viewModel.onToggleEnableFilters(enabled)
    }
}
