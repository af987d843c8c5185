package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

class FilterItemsUpdateCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val pendingItemId: Ref.ObjectRef<Long?>
) : suspend (List<VideoEditorFrameEntity>) -> Unit {
    override suspend fun invoke(items: List<VideoEditorFrameEntity>) {
        viewModel.state.update { screen ->
            screen.copy(
                frames = screen.frames?.let { frames ->
                    val id = if (items.isNotEmpty()) {
                        // The pending id is taken once, by the first non-empty list.
                        val id = pendingItemId.element
                        pendingItemId.element = null
                        id
                    } else {
                        // An empty list keeps the stored id for a later list.
                        null
                    }
                    // A null frames section stays null.
                    frames.copy(items = items, pendingItemId = id)
                }
            )
        }
    }
}
