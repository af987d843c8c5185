/*
 * Collects camera filter pages into ClearSelectionItemsCoroutine and shares the pendingItemId
 * holder with it, so a waiting selection can be handed to the face effects list.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ClearSelectionCoroutine(
    private val flow: PaginationEntity<CameraFilterEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val pendingItemId: Ref.ObjectRef<Long?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the latest list is sure to be handled, because older handlers are cancelled.
        flow.flow.collectLatest(ClearSelectionItemsCoroutine(viewModel, pendingItemId))
    }
}
