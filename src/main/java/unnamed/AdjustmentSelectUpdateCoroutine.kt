/*
 * Forwards each category list to setFrameCategories and keeps the frames section's selected
 * category.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import unnamed.VideoEditorState as Screen

class AdjustmentSelectUpdateCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (List<FilterCategoryEntity>) -> Unit {
    override suspend fun invoke(items: List<FilterCategoryEntity>) {
        // The id comes from the state given at construction, not the view model's live state, and
        // is null when frames is null.
        viewModel.setFrameCategories(items, state.frames?.selectedCategoryId)
    }
}
