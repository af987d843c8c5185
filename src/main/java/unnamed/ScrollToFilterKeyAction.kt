/*
 * Callable wrapper passing a possibly null filter key to the view model's scrollToFilterKey.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class ScrollToFilterKeyAction(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(key: CameraFilterEntity.Key?) = viewModel.scrollToFilterKey(key)
}
