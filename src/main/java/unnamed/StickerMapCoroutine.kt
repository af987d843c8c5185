/*
 * Loads all given stickers in parallel, publishes the ones that loaded in input order, and clears
 * the stickers loading marker in every case.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

class StickerMapCoroutine(
    private val items: List<VideoEditorStickerEntity>,
    private val viewModel: VideoEditorMenuViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // One slot per input keeps the results in input order, whichever load finishes first.
            val mutable = MutableList<Any?>(items.size) { null }
            coroutineScope(StickerMapLoopCoroutine(items, viewModel, mutable))
            // Reached only after every child load has finished; if one throws, coroutineScope
            // rethrows and nothing is published.
            viewModel.mutableStickers.value = mutable.filterNotNull()
        } finally {
            viewModel.state.update { screen ->
                screen.copy(stickers = screen.stickers?.copy(loadingItemId = null))
            }
        }
    }
}
