/*
 * Runs FilterSaveLaunchCoroutine inside a fresh coroutineScope, so invoke returns only after both
 * collectors it launches finish, and a failure in either one cancels the other.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import unnamed.VideoEditorState as Screen

class FilterSaveCoroutine(
    private val flow: PaginationEntity<VideoEditorFilterCategoryEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope(FilterSaveLaunchCoroutine(flow, viewModel, state))
    }
}
