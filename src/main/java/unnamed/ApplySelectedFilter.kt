/*
 * Watches the selected filter in the data source and passes each emission to
 * SelectedFilterUpdater, but only when the category exists and a key is selected.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.collectLatest

class ApplySelectedFilter(
    private val viewModel: CameraViewModel,
    private val categoryId: Long,
) {
    suspend fun invoke() {
        // The key is read once, so a later change of selection is not followed by this collection.
        val selectedKey = viewModel.stateFlow.value.selectedKey
        if (viewModel.hasCategory(categoryId) && selectedKey != null) {
            val updater = SelectedFilterUpdater(viewModel)
            viewModel.dataSource.observe(selectedKey).collectLatest { selectedFilter ->
                updater.invokeWithItem(selectedFilter)
            }
        }
    }
}
