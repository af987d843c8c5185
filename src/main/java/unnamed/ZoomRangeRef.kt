/*
 * Hands a new float zoom range to the view model's updateZoomRange unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class ZoomRangeRef(
    private val viewModel: CameraViewModel,
) {
    fun applyZoomRange(range: ClosedFloatingPointRange<Float>) {
        viewModel.updateZoomRange(range)
    }
}
