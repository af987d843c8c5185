/*
 * Applies an adjustment request to the filters section. A Loading request is marked selected and
 * applied at once. A Ready request is marked selected, then either opens the HSL panel or is
 * loaded through the repository, and it becomes applied only when the load succeeds. Every load
 * result, success or failure, is published to adjustmentResult.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel.Screen.Filters.Adjustment

class FaceEffectRequestCoroutine(
    private val request: Adjustment,
    private val viewModel: VideoEditorMenuViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (request) {
            is Adjustment.Loading -> {
                viewModel.state.update { screen ->
                    screen.copy(
                        filters = screen.filters?.copy(
                            appliedAdjustment = request,
                            selectedAdjustment = request
                        )
                    )
                }
            }

            is Adjustment.Ready -> {
                viewModel.state.update { screen ->
                    screen.copy(filters = screen.filters?.copy(selectedAdjustment = request))
                }
                // Long.MIN_VALUE is not loaded, it opens the HSL panel instead
                if (request.request.id == Long.MIN_VALUE) {
                    // Returning here skips both the repository load and the applied update, so
                    // appliedAdjustment keeps its previous value.
                    viewModel.state.update { it.copy(hslVisible = true) }
                    return
                }
                val entity = request.request
                when (
                    val it = viewModel.repository.loadAdjustment(entity.id, entity.text)
                ) {
                    is Result.Success -> {
                        // On failure this step is skipped, which leaves selectedAdjustment and
                        // appliedAdjustment pointing at different requests.
                        viewModel.state.update { screen ->
                            screen.copy(filters = screen.filters?.copy(appliedAdjustment = request))
                        }
                        viewModel.adjustmentResult.value = it
                    }

                    is Result.Failure -> viewModel.adjustmentResult.value = it
                }
            }
        }
    }
}
