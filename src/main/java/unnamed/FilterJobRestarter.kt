package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FilterJobRestarter(
    private val holder: HandlerHolder,
    private val viewModel: CameraViewModel,
    private val scope: CoroutineScope,
    private val session: PaginationEntity<CameraFilterEntity>
) {
    suspend operator fun invoke(it: List<CameraFilterEntity>) {
        val currentJob = holder.job
        // The previous observer job is cancelled before a new one replaces it in holder.
        currentJob?.cancel()

        // isEmpty drops to false until the new observer sees the search end with no data.
        viewModel.stateFlow.update { state ->
            state.copy(
                recording = state.recording.copy(
                    info = state.recording.info?.copy(
                        items = it,
                        isEmpty = false,
                    ),
                ),
            )
        }

        // Restart the event observer for the new items
        holder.job = scope.launch {
            CameraSessionObserver(
                session = session,
                viewModel = viewModel,
            )(this)
        }
    }
}
