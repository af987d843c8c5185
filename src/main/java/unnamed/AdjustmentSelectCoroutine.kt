/*
 * Collects a paginated category flow and hands every emitted list to
 * AdjustmentSelectUpdateCoroutine, which stores it as frame categories.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import unnamed.VideoEditorState as Screen

class AdjustmentSelectCoroutine(
    private val flow: PaginationEntity<FilterCategoryEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a handler that is still running when a newer list arrives.
        flow.flow.collectLatest(AdjustmentSelectUpdateCoroutine(viewModel, state))
    }
}
