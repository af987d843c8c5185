/*
 * Suspends while cameraSession.flow emits and copies each emitted controller into the current
 * item. While item is null, the safe call leaves it null and the emission is dropped.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

suspend fun CollageViewModel.collectState(
    cameraSession: PaginationEntity<VideoEditorSticker>
) {
    cameraSession.flow.collect { controller ->
        state.update {
            it.copy(
                item = it.item?.copy(
                    controller = controller
                )
            )
        }
    }
}
