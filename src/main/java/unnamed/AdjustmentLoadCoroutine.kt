package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads a tapped remote adjustment. It becomes the applied one only once loaded; the result, a
 * failure too, goes to adjustmentResult.
 */
class AdjustmentLoadCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val item: Adjustments.Item.Remote
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.repository.loadAdjustment(item.detail.key.id, item.detail.url)
        if (result is LoadResult.Success) {
            viewModel.state.update { screen ->
                screen.copy(filters = screen.filters?.copy(appliedAdjustment = item))
            }
        }
        viewModel.adjustmentResult.value = result
    }
}
