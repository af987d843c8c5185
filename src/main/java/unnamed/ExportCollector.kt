/*
 * Collects filter pages for one category and passes each list to a single ExportResultUpdater. The
 * caller shares firstPending, so the initial pending selection is tried on only one emission.
 */
package unnamed

import kotlin.jvm.internal.Ref
import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.collectLatest

class ExportCollector(
    private val pagination: PaginationEntity<CameraFilterEntity>,
    private val viewModel: CameraViewModel,
    private val categoryId: Long,
    private val firstPending: Ref.BooleanRef,
) {
    suspend fun invoke() {
        val updater = ExportResultUpdater(viewModel, categoryId, firstPending, pagination)
        pagination.flow.collectLatest { filters ->
            updater.invokeWithList(filters)
        }
    }
}
