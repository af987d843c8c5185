/*
 * Suspends while cameraSession.flow emits and copies each controller into content. While content
 * is null, the emission is dropped.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

suspend fun CollageViewModel.stateUpdate(
    cameraSession: PaginationEntity<FilterSource>
) {
    cameraSession.flow.collect { controller ->
        state.update {
            it.copy(
                content = it.content?.copy(
                    controller = controller
                )
            )
        }
    }
}
