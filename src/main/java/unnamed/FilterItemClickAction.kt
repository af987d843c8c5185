/*
 * Callable wrapper passing a possibly null filter to the view model's onFilterItemClick.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
class FilterItemClickAction(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(filter: CameraFilterEntity?) = viewModel.onFilterItemClick(filter)
}
