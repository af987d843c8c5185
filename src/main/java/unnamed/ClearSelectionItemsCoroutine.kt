/*
 * Writes each camera filter list into the face effects section and moves a waiting item id from
 * the shared holder into that section.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

class ClearSelectionItemsCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val pendingItemId: Ref.ObjectRef<Long?>
) : suspend (List<CameraFilterEntity>) -> Unit {
    override suspend fun invoke(value: List<CameraFilterEntity>) {
        // When faceEffects is null the let block never runs, so the list is dropped and the holder
        // keeps its id for a later emission.
        viewModel.state.update { screen ->
            screen.copy(
                faceEffects = screen.faceEffects?.let { faceEffects ->
                    // The pending id is used once, by the first non-empty list
                    val id = if (value.isNotEmpty()) {
                        val id = pendingItemId.element
                        pendingItemId.element = null
                        id
                    } else {
                        // An empty list stores no pending id and leaves the holder untouched.
                        null
                    }
                    faceEffects.copy(items = value, pendingItemId = id)
                }
            )
        }
    }
}
