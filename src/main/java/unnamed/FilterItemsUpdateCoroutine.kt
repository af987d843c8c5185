/*
 * Stores each frame list in the frames section and hands over the shared pending item id with the
 * first non-empty list.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

class FilterItemsUpdateCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val pendingItemId: Ref.ObjectRef<Long?>
) : suspend (List<VideoEditorFrameEntity>) -> Unit {
    override suspend fun invoke(items: List<VideoEditorFrameEntity>) {
        val pending = pendingItemId.element
        var taken = false
        viewModel.state.update { screen ->
            taken = false
            screen.copy(
                frames = screen.frames?.let { frames ->
                    val id = if (items.isNotEmpty()) {
                        taken = true
                        pending
                    } else {
                        null
                    }
                    frames.copy(items = items, pendingItemId = id)
                }
            )
        }
        // Cleared only after commit. An empty list or a null frames section leaves the id in the
        // holder for a later list.
        if (taken) {
            pendingItemId.element = null
        }
    }
}
