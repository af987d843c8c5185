/*
 * Starts the filter category collector and the remote adjustment collector as concurrent children
 * of the given scope and returns without waiting for them; the enclosing coroutineScope does the
 * waiting.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.VideoEditorState as Screen

class FilterSaveLaunchCoroutine(
    private val flow: PaginationEntity<VideoEditorFilterCategoryEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = FilterSaveItemsCoroutine(flow, viewModel, state))
        scope.launch(block = FilterSaveStateCoroutine(viewModel))
    }
}
