/*
 * Stores each camera filter list in the filters section and hands over the shared pending item id
 * with the first non-empty list.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

class FaceEffectItemsUpdateCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val pendingItemId: Ref.ObjectRef<Long?>
) : suspend (List<CameraFilterEntity>) -> Unit {
    override suspend fun invoke(items: List<CameraFilterEntity>) {
        val pending = pendingItemId.element
        var taken = false
        viewModel.state.update { screen ->
            taken = false
            screen.copy(
                filters = screen.filters?.let { filters ->
                    val id = if (items.isNotEmpty()) {
                        taken = true
                        pending
                    } else {
                        null
                    }
                    filters.copy(items = items, pendingItemId = id)
                }
            )
        }
        // The holder is cleared only after the commit. With pending 42 and two items, 42 goes into
        // filters and the holder empties, while an empty list or a null filters section keeps 42
        // waiting.
        if (taken) {
            pendingItemId.element = null
        }
    }
}
