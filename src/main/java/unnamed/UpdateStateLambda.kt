package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

/**
 * Copies the non-zero settings value into the state, otherwise keeps the current one.
 */
class UpdateStateLambda(private val gridsState: CameraViewModel.CameraFilterState.CameraGridsState, 
    private val state: MutableIntState
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val updatedSettings = gridsState.settings.value
        // Zero counts as no setting: the state is rewritten with its own current value instead.
        writeIntState(state, if (updatedSettings != 0) updatedSettings else readIntState(state))
    }
}
