/*
 * Swaps the first filter in the state for a fresh copy that has the same key.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import kotlinx.coroutines.flow.update

class SelectedFilterUpdater(
    private val viewModel: CameraViewModel,
) {
    suspend fun invokeWithItem(item: CameraFilterEntity?) {
        // A null item, or a first filter with a different key, leaves the state untouched; only
        // index 0 is ever replaced.
        if (item == null) return
        val first = viewModel.stateFlow.value.filterItem.filters.firstOrNull()
        if (first?.key == item.key) {
            viewModel.stateFlow.update {
                it.copy(filterItem = it.filterItem.copy(filters = it.filterItem.filters.mapIndexed { index, f ->
                    if (index == 0) item
                    else f
                }))
            }
        }
    }
}
