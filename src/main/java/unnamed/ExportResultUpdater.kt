/*
 * Builds the filter list for one category and writes it into the camera state with a chosen
 * selected key and the pagination's loadMore flag. The currently selected filter is put ahead of
 * the page when the data source has it.
 */
package unnamed

import kotlin.jvm.internal.Ref
import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

class ExportResultUpdater(
    private val viewModel: CameraViewModel,
    private val categoryId: Long,
    private val firstPending: Ref.BooleanRef,
    private val pagination: PaginationEntity<CameraFilterEntity>,
) {
    suspend fun invokeWithList(filters: List<CameraFilterEntity>) {
        val current = viewModel.stateFlow.value
        val oldKey = current.selectedKey
        val items = buildList {
            if (viewModel.hasCategory(categoryId) && oldKey != null) {
                // firstOrNull reads a single value and stops collecting; a null result leaves the
                // filter out.
                val selectedFilter = viewModel.dataSource.observe(oldKey).firstOrNull()
                if (selectedFilter != null) add(selectedFilter)
            }
            addAll(filters)
        }

        // A key stored for this category comes first. Otherwise, on the first non-empty list only,
        // the item whose id equals pendingSelectedId is chosen, or else the first item. An empty
        // list gives null. For example, a pending id of 7 that matches the second item selects
        // that item and clears the pending id.
        var selectedKey: CameraFilterEntity.Key? = null
        if (items.isNotEmpty() && viewModel.filterKeys.containsKey(categoryId)) {
            selectedKey = viewModel.filterKeys[categoryId]
        } else if (items.isNotEmpty() && firstPending.element) {
            firstPending.element = false
            selectedKey = items.find { it.key.id == viewModel.pendingSelectedId }?.key
            if (selectedKey != null) viewModel.pendingSelectedId = null
            else selectedKey = items.first().key
        }
        // The new state is built from the latest state at the moment of the update
        viewModel.stateFlow.update { latest ->
            latest.copy(
                filterItem = latest.filterItem.copy(
                    filters = items,
                    selectedFilter = selectedKey,
                    loadMore = pagination.loadMore
                )
            )
        }
    }
}
