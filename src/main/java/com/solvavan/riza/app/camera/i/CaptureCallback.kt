/*
 * Builds a no-argument callback that hides the cutout tip on a copy of the given filter entity,
 * stores that copy in the view model, then hands the same copy to the selected filter item's
 * onSelected handler.
 */
package com.solvavan.riza.app.camera.i

import unnamed.CameraFilterEntity
import unnamed.onSelected
import unnamed.selectedItem
import unnamed.setFilterEntity

class CaptureCallback(
    private val filterEntity: CameraFilterEntity,
    private val fragment: CameraIFragment,
) : () -> Unit {

    override fun invoke() {
        capture()
    }

    private fun capture() {
        val newFilterEntity = filterEntity.copy(
            cutout = filterEntity.cutout.copy(showTip = false)
        )
        this@CaptureCallback.fragment.viewModel.setFilterEntity(newFilterEntity)
        // Nothing runs here when no item is selected or the selected item has no onSelected
        // handler.
        this@CaptureCallback
            .fragment
            .viewModel
            .filterState
            .value
            .selectedItem?.onSelected?.invoke(newFilterEntity)
    }
}
