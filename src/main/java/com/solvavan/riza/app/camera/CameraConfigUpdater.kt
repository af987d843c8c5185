/*
 * Stores a copy of the filter entity with its cutout tip hidden in the camera view model, then
 * hands that same copy to the selected item's callback.
 */
package com.solvavan.riza.app.camera

import unnamed.CameraFilterEntity
import unnamed.onSelected
import unnamed.selectedItem
import unnamed.setFilterEntity

internal class CameraConfigUpdater(
    private val source: CameraFilterEntity,
    private val fragment: CameraFragment,
) : () -> Unit {

    fun applyConfig() {
        val filterEntity = source
        val updatedFilter = filterEntity.copy(cutout = filterEntity.cutout.copy(showTip = false))
        val viewModel = CameraFragment.getViewModelOf(fragment)
        viewModel.setFilterEntity(updatedFilter)
        // The selection is read after the store; a null selection or a missing callback skips the
        // notification.
        val callback = viewModel.filterState.value.selectedItem?.onSelected
        callback?.invoke(updatedFilter)
    }

    override fun invoke() {
        applyConfig()
    }
}
