/*
 * Collects camera filter pages into FaceEffectItemsUpdateCoroutine, which stores each list in the
 * filters section and consumes the shared pending item id.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FaceEffectItemsCoroutine(
    private val flow: PaginationEntity<CameraFilterEntity>,
    private val viewModel: VideoEditorMenuViewModel,
    private val pendingItemId: Ref.ObjectRef<Long?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.flow.collectLatest(FaceEffectItemsUpdateCoroutine(viewModel, pendingItemId))
    }
}
