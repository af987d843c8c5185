/*
 * Puts the loaded categories into the camera state behind a fixed first entry, then picks a
 * starting category if none is selected yet.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.update

class FilterListUpdater(
    private val viewModel: CameraViewModel,
) {
    suspend fun invokeWithFilters(filters: List<CameraFilterCategoryEntity>) {
        viewModel.stateFlow.update {
            val categories = buildList {
                // Fixed entry placed ahead of the loaded categories
                add(CameraFilterCategoryEntity(2, Long.MIN_VALUE, "", 2))
                addAll(filters)
            }
            it.copy(filterItem = it.filterItem.copy(categories = categories))
        }
        // This runs only when nothing is selected and the list is non-empty. A matching
        // pendingCategoryId is selected with byUser true and then cleared. Otherwise the first
        // loaded category is selected with byUser false.
        if (viewModel.stateFlow.value.filterItem.selectedCategory == null && filters.isNotEmpty()) {
            val selectedId = viewModel.pendingCategoryId
            val selected = selectedId?.let { id -> filters.find { cat -> cat.id == id } }
            viewModel.onFilter2CategoryClick(
                category = selected ?: filters[0],
                byUser = selected != null
            )
            if (selected != null) viewModel.pendingCategoryId = null
        }
    }
}
