/*
 * Feeds each list from the session's categories flow to one FilterJobRestarter, built once per
 * call; collectLatest cancels an unfinished restart when a newer list arrives.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CameraSessionLauncher(
    private val session: PaginationEntity<CameraFilterEntity>,
    private val holder: HandlerHolder,
    private val viewModel: CameraViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        session.categories().collectLatest(
            FilterJobRestarter(holder, viewModel, scope, session)::invoke
        )
    }
}
