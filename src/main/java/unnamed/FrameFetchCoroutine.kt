/*
 * Removes the given frame from the view model's filter data source, choosing the removal call by
 * the frame's type; any other type only logs a warning.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
suspend fun frameFetch(frameSource: FrameSource,viewModel: CameraViewModel){
    when (val type = frameSource.frame.type) {
        0 -> viewModel.filterDataSource.removeFrame(frameSource.frame.id)
        1 -> viewModel.filterDataSource.removeFrameByType(frameSource.frame.id)
        else -> warn("Unsupported type ", type)
    }
}
