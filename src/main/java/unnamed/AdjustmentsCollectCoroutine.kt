/*
 * Collects a paginated category flow and passes every emitted list to SetAdjustmentsCoroutine,
 * which stores it as face effect categories.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import unnamed.VideoEditorState as Screen

class AdjustmentsCollectCoroutine(
    private val flow: PaginationEntity<FilterCategoryEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A newer list cancels a handler that is still running for the previous one.
        flow.flow.collectLatest(SetAdjustmentsCoroutine(viewModel, state))
    }
}
