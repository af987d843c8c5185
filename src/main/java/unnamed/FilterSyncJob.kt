/*
 * Starts a data source load with a null argument on the view model.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
class FilterSyncJob(
    private val viewModel: CameraViewModel,
) {
    suspend fun invoke() {
        viewModel.dataSource.load(null)
    }
}
