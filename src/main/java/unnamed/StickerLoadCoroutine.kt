/*
 * Collects paginated sticker categories and gives every emitted list to StickerLoadItemsCoroutine;
 * a newer list cancels a handler that is still running for the previous one.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import unnamed.VideoEditorState as Screen

class StickerLoadCoroutine(
    private val flow: PaginationEntity<FilterCategoryEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.flow.collectLatest(
            StickerLoadItemsCoroutine(viewModel, state)
        )
    }
}
