/*
 * Collects frame pages into FilterItemsUpdateCoroutine, which writes each list into the frames
 * section and consumes the shared pending item id.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FilterItemsCoroutine(
    private val flow: PaginationEntity<VideoEditorFrameEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val pendingItemId: Ref.ObjectRef<Long?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.flow.collectLatest(FilterItemsUpdateCoroutine(viewModel, pendingItemId))
    }
}
