/*
 * Loads one sticker and stores its data in this item's own slot. A non-success result leaves null
 * there, which the caller later filters out.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

import kotlinx.coroutines.CoroutineScope

class StickerMapItemCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val item: VideoEditorStickerEntity,
    private val result: MutableList<Any?>,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val it = viewModel.repository.loadSticker(item.id, item.image, item.blendMode)
        result[index] = (it as? LoadResult.Success)?.data
    }
}
