/*
 * Passes each category list to setFilterCategories with the filters section's selected id, taken
 * from the state given at construction, or null.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import unnamed.VideoEditorState as Screen

class FilterSaveItemsUpdateCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (List<FilterCategoryEntity>) -> Unit {
    override suspend fun invoke(items: List<FilterCategoryEntity>) {
        viewModel.setFilterCategories(items, state.filters?.selectedCategoryId)
    }
}
