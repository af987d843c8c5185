/*
 * Binds onFilterAdjustmentScrolled to a view model as a no-argument scroll callback.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

class FilterAdjustmentScrolledRef(
    private val receiver: VideoEditorMenuViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.onFilterAdjustmentScrolled()
    }
}
