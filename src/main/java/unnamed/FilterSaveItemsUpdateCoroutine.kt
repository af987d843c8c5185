package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel.Screen

class FilterSaveItemsUpdateCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (List<VideoEditorFilterCategoryEntity>) -> Unit {
    override suspend fun invoke(items: List<VideoEditorFilterCategoryEntity>) {
        // Keeps the filter category selected in the captured state.
        viewModel.setFilterCategories(items, state.filters?.selectedCategoryId)
    }
}
