/*
 * Stores a copy of the timestamp options with the cutout tip hidden in the camera view model. It
 * then passes that copy to the timestamp grid's onChange callback, if the current state has one.
 */
package com.solvavan.riza.app.camera

import unnamed.TimestampOptions
import unnamed.grids
import unnamed.onChange
import unnamed.setTimestampOptions
import unnamed.timestamp

internal class FilterUpdater(
    private val frame: TimestampOptions,
    private val fragment: CameraFragment,
) : () -> Unit {

    fun applyFilter() {
        val filter = frame
        val newCutout = filter.cutout.copy(showTip = false)
        val callback = frame.copy(cutout = newCutout)
        val viewModel = CameraFragment.getViewModelOf(fragment)
        viewModel.setTimestampOptions(callback)
        val timestamp = viewModel.filterState.value.grids.timestamp
        timestamp?.onChange?.invoke(callback)
    }

    override fun invoke() {
        applyFilter()
    }
}
