/*
 * Loads the clicked frame and publishes it to mutableFrames. If the frame carries a filter, that
 * filter's category is selected too: the id pair goes into filterEffectIds, and the category is
 * clicked in the loaded filters section, or opened by id when that section is absent. A null key
 * publishes an empty success, and the frames loading marker is cleared in every case.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FilterSelectCoroutine(
    private val key: Long?,
    private val viewModel: VideoEditorMenuViewModel,
    private val frame: VideoEditorFrameEntity?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // frame must be non-null whenever key is, because of frame!!.
            if (key != null) {
                val result = viewModel.repository.loadFrame(key, frame!!.url)
                viewModel.mutableFrames.value = result
                // A non-success result or null data gives a null filter, so only the frame is
                // published.
                val filter = ((result as? LoadResult.Success)?.data as LoadedFrame?)?.filter
                if (filter != null) {
                    val filterKey = filter.key
                    val categoryId = filterKey.categoryId
                    val filterId = filterKey.id
                    // -1 means the frame comes without a filter
                    if (categoryId != -1L && filterId != -1L) {
                        val filters = viewModel.state.value.filters
                        viewModel.filterEffectIds.set(categoryId, filterId)
                        if (filters != null) {
                            // For key (3, 17) the pair is recorded above; if no loaded category
                            // has id 3, nothing further happens.
                            val category = filters.categories.firstOrNull { it.id == categoryId }
                            if (category != null) {
                                viewModel.onFilterCategoryClick(category)
                            }
                        } else {
                            viewModel.openFilterCategory(categoryId)
                        }
                    }
                }
            } else {
                viewModel.mutableFrames.value = LoadResult.Success(null)
            }
        } finally {
            viewModel.state.update { screen ->
                screen.copy(frames = screen.frames?.copy(loadingItemId = null))
            }
        }
    }
}
