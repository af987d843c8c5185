/*
 * Feeds each category list from the pagination flow to one FilterListUpdater; collectLatest
 * cancels an unfinished update when a newer list arrives.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.collectLatest

class CollectFiltersLauncher(
    private val pagination: PaginationEntity<CameraFilterCategoryEntity>,
    private val viewModel: CameraViewModel,
) {
    suspend fun invoke() {
        val updater = FilterListUpdater(viewModel)
        pagination.flow.collectLatest { filters ->
            updater.invokeWithFilters(filters)
        }
    }
}
