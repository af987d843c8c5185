package com.solvavan.riza.app.camera

import unnamed.FilterSource

internal class CameraConfigUpdater(
    private val source: FilterSource,
    private val fragment: CameraFragment,
) : () -> Unit {

    fun applyConfig() {
        val filterEntity = source
        // The view model and the item callback both get the copy with cutout disabled. With no
        // callback, only the view model is updated.
        val updatedFilter = filterEntity.copy(cutout = filterEntity.cutout.copy(enabled = false))
        val viewModel = CameraFragment.getViewModelOf(fragment)
        viewModel.setFilterEntity(updatedFilter)
        val callback = viewModel.filterState.value.filterItem?.callback
        callback?.invoke(updatedFilter)
    }

    override fun invoke() {
        applyConfig()
    }
}
