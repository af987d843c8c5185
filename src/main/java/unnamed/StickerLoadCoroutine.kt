package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel.Screen

class StickerLoadCoroutine(
    private val flow: FlowHolder<List<FilterCategoryEntity>>,
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Category lists become sticker entries; collectLatest drops an update that a newer list
        // supersedes.
        flow.asFlow().collectLatest(
            StickerLoadItemsCoroutine(viewModel, state)
        )
    }
}
