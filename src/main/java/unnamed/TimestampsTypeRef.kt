/*
 * Loads the timestamps for the given type through the camera view model.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class TimestampsTypeRef(
    private val viewModel: CameraViewModel,
) {
    fun applyTimestampsType(type: Int) {
        viewModel.loadTimestamps(type)
    }
}
