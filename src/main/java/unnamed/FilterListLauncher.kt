/*
 * Sends each category list from the CameraSession to a SelectedAlbumCollector; collectLatest
 * cancels an unfinished update when a newer list arrives.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FilterListLauncher(
    private val session: CameraSession,
    private val viewModel: CameraViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        session.categories().collectLatest(SelectedAlbumCollector(viewModel)::invoke)
    }
}
