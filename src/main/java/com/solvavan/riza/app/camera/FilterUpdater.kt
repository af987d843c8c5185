package com.solvavan.riza.app.camera

import unnamed.FrameSource

internal class FilterUpdater(
    private val frame: FrameSource,
    private val fragment: CameraFragment,
) : () -> Unit {

    fun applyFilter() {
        val filter = frame
        val newCutout = filter.cutout.copy(enabled = false)
        val callback = frame.copy(cutout = newCutout)
        val viewModel = CameraFragment.getViewModelOf(fragment)
        viewModel.setFrameSource(callback)
        val timestamp = viewModel.filterState.value.grids.timestamp
        // The callback gets the same cutout-disabled copy as the view model. A missing timestamp
        // or callback skips the callback.
        timestamp?.callback?.invoke(callback)
    }

    override fun invoke() {
        applyFilter()
    }
}
