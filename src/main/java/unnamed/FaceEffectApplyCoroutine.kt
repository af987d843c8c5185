/*
 * Loads the chosen filter and publishes it, then sets the entity as HSL state and its rich text as
 * watermark. When filter is null it clears all three instead, and it resets the filters loading
 * marker at the end.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FaceEffectApplyCoroutine(
    private val filter: Long?,
    private val viewModel: VideoEditorMenuViewModel,
    private val entity: CameraFilterEntity?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // entity must be non-null whenever filter is, because of the entity!! below.
            if (filter != null) {
                val liveData = viewModel.mutableFilters
                liveData.value = viewModel.repository.loadFilter(entity!!.key, entity.url)
                viewModel.hslStateMutable.value = entity
                viewModel.watermark.value = entity.richText
            } else {
                // Clearing publishes a Success holding null instead of keeping the last loaded
                // filter.
                viewModel.mutableFilters.value = LoadResult.Success(null)
                viewModel.hslStateMutable.value = null
                viewModel.watermark.value = null
            }
        } finally {
            // finally clears loadingItemId after a success, an exception or a cancellation.
            viewModel.state.update { screen ->
                screen.copy(filters = screen.filters?.copy(loadingItemId = null))
            }
        }
    }
}
