/*
 * Builds a no-argument callback that copies the timestamp options with the cutout tip hidden and
 * saves the copy in the view model. It then passes the copy to the timestamp grid's onChange
 * handler, when one exists.
 */
package com.solvavan.riza.app.camera.i

import unnamed.TimestampOptions
import unnamed.grids
import unnamed.onChange
import unnamed.setTimestampOptions
import unnamed.timestamp

class ImageSettingsCallback(
    private val timestampOptions: TimestampOptions,
    private val fragment: CameraIFragment,
) : () -> Unit {

    override fun invoke() {
        applySettings()
    }

    private fun applySettings() {
        val newOptions = timestampOptions.copy(
            cutout = timestampOptions.cutout.copy(showTip = false)
        )
        this@ImageSettingsCallback.fragment.viewModel.setTimestampOptions(newOptions)
        fragment.viewModel.filterState.value.grids
            .timestamp?.onChange?.invoke(newOptions)
    }
}
