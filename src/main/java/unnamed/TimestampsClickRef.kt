/*
 * Applies the clicked timestamp overlay, which may be null, as a watermark through the view
 * model's companion function.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class TimestampsClickRef(
    private val viewModel: CameraViewModel,
) {
    fun applyTimestampClick(timestamp: OverlayItem?) {
        CameraViewModel.applyWatermark(viewModel, timestamp)
    }
}
