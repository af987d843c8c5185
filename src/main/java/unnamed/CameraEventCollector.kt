package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.update

class CameraEventCollector(
    private val viewModel: CameraViewModel
) {
    suspend operator fun invoke(it: CameraSessionEvent) {
        when (it) {
            is CameraSessionEventReady -> if (!it.isHandled()) {
                // Only unhandled ready events set ready; a null info stays null, and every other
                // event is ignored.
                viewModel.stateFlow.update { state ->
                    state.copy(
                        recording = state.recording.copy(
                            info = state.recording.info?.copy(
                                ready = true
                            ),
                        ),
                    )
                }
            }
            else -> Unit
        }
    }
}
