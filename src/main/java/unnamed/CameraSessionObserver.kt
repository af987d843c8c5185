/*
 * Hands each session load event to a CameraEventCollector; collectLatest cancels unfinished
 * handling of an event once a newer one arrives.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CameraSessionObserver(
    private val session: PaginationEntity<CameraFilterEntity>,
    private val viewModel: CameraViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        session.events().collectLatest(CameraEventCollector(viewModel)::invoke)
    }
}
