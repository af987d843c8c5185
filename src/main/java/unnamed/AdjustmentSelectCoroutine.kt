package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel.Screen

class AdjustmentSelectCoroutine(
    private val flow: FlowHolder<List<VideoEditorFilterCategoryEntity>>,
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Category lists feed the frames section; collectLatest drops superseded updates.
        flow.asFlow().collectLatest(AdjustmentSelectUpdateCoroutine(viewModel, state))
    }
}
