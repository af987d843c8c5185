package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.update

class CameraEventCollector(
    private val viewModel: CameraViewModel
) {
    suspend operator fun invoke(it: PaginationEntity.LoadState) {
        when (it) {
            is PaginationEntity.LoadState.End -> if (!it.hasData) {
                // Only an end with no data sets isEmpty; a null info stays null, and every other
                // event is ignored.
                viewModel.stateFlow.update { state ->
                    state.copy(
                        recording = state.recording.copy(
                            info = state.recording.info?.copy(
                                isEmpty = true
                            ),
                        ),
                    )
                }
            }
            else -> Unit
        }
    }
}
