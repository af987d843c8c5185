/*
 * Collects sticker pages into FilterListUpdateCoroutine, which writes each list into the stickers
 * section and consumes the shared pending item id.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FilterListCoroutine(
    private val flow: PaginationEntity<VideoEditorStickerEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val pendingItemId: Ref.ObjectRef<Long?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.flow.collectLatest(FilterListUpdateCoroutine(viewModel, pendingItemId))
    }
}
