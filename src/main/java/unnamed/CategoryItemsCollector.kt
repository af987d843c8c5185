package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.GridsStage.FilterCategoryItems

/**
 * Wait for the job of every category item, one after another.
 */
class CategoryItemsCollector(
    private val categoryItems: FilterCategoryItems
) {
    suspend fun collect() {
        for (item in categoryItems.items) {
            // Joins run one at a time; an empty list returns immediately.
            item.job.join()
        }
    }
}
