/*
 * Callable wrapper passing a possibly null filter to the view model's onClickFilter2SearchItem.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
class FilterSearchItemClickAction(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(filter: CameraFilterEntity?) = viewModel.onClickFilter2SearchItem(filter)
}
