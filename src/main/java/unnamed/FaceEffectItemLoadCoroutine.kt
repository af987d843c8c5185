/*
 * Loads the clicked face effect into mutableFaceEffects and selects reshape option 0 when the
 * loaded effect has face reshape data. A null key publishes an empty success instead, and the face
 * effects loading marker is cleared afterwards.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FaceEffectItemLoadCoroutine(
    private val key: Long?,
    private val viewModel: VideoEditorMenuViewModel,
    private val entity: CameraFilterEntity?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // key is only tested for null, and the load uses entity's own key and url, so entity
            // must be non-null here.
            if (key != null) {
                val result = viewModel.repository.loadFaceEffect(entity!!.key, entity.url)
                viewModel.mutableFaceEffects.value = result
                val filter = (result as? LoadResult.Success)?.data
                if (filter?.faceReshape != null) {
                    viewModel.onFaceReshapeSelectChange(0)
                }
            } else {
                viewModel.mutableFaceEffects.value = LoadResult.Success(null)
            }
        } finally {
            // Runs even when loading throws or is cancelled.
            viewModel.state.update { screen ->
                screen.copy(faceEffects = screen.faceEffects?.copy(loadingItemId = null))
            }
        }
    }
}
