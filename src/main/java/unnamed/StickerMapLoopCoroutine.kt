/*
 * Launches one child load per sticker, pairs each with its list index, and returns at once; the
 * enclosing coroutineScope waits for all of them.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StickerMapLoopCoroutine(
    private val items: List<VideoEditorStickerEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val result: MutableList<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        items.forEachIndexed { index, it ->
            scope.launch(block = StickerMapItemCoroutine(viewModel, it, result, index))
        }
    }
}
