/*
 * Coroutine body that passes the grids state's current stage to setSliderValue for the held state.
 * When the stage is null, it passes instead what getSliderValue returns for that state.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Copies the current stage into the state when there is one.
 */
class UpdateOptionalStateLambda(
    private val gridsState: CameraViewModel.CameraFilterState.CameraGridsState, 
    private val state: MutableState<CameraViewModel.CameraFilterState.CameraGridsState.GridsStage>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val updatedStage: CameraViewModel.CameraFilterState.CameraGridsState.GridsStage? = gridsState.currentStage
        setSliderValue(state, updatedStage ?: getSliderValue(state))
    }
}
