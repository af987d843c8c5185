/*
 * Loads a bitmap for one preset from the filter ids of a category's items, then persists it
 * against that preset.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.FilterPreset
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.GridsStage.FilterCategoryItems

class FilterPresetsProcessor(
    private val viewModel: CameraViewModel,
    private val preset: FilterPreset,
    private val categoryItems: FilterCategoryItems
) {
    suspend fun process(): Any? {
        // The ids keep the order of categoryItems.items. An empty item list yields an empty id
        // list, which is passed on as is.
        val filterIds = categoryItems.items.map { item -> item.filterId }
        val filtered = CameraViewModel.loadBitmap(viewModel, preset.id, filterIds)
        // Persisting waits for loadBitmap's result.
        return CameraViewModel.persistPreset(viewModel, filtered, preset)
    }
}
