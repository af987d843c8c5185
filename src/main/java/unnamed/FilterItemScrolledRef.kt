/*
 * Binds onFilterItemScrolled to a view model as a no-argument scroll callback.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

class FilterItemScrolledRef(
    private val receiver: VideoEditorMenuViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.onFilterItemScrolled()
    }
}
