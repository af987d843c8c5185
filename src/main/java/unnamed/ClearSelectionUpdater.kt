/*
 * Writes the given slider and its matching value into the UI state, then clears the selection on
 * the view model.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.update

class ClearSelectionUpdater(
    private val viewModel: CameraViewModel,
) {
    suspend fun invokeWithState(slider: SliderOptionItem?) {
        viewModel.stateFlow.update {
            it.copy(
                uiState = it.uiState.copy(
                    slider = slider,
                    sliderValue = CameraViewModel.State.SliderValue(slider?.id)
                )
            )
        }
        // This runs after the state update, so clearSelection sees the new slider already in
        // place.
        viewModel.clearSelection()
    }
}
