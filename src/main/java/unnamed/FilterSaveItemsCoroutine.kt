/*
 * Collects paginated filter categories and sends every emitted list to
 * FilterSaveItemsUpdateCoroutine; a newer list cancels a handler that is still running.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import unnamed.VideoEditorState as Screen

class FilterSaveItemsCoroutine(
    private val flow: PaginationEntity<FilterCategoryEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.flow.collectLatest(FilterSaveItemsUpdateCoroutine(viewModel, state))
    }
}
