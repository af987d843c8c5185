/*
 * Forwards a chosen SaveMode to the view model's changeVideoSaveMode, packaged as a
 * single-argument function callback.
 */
package com.solvavan.riza.app.background

import com.solvavan.riza.presentation.background.BackgroundViewModel

class VideoSaveModeCallback(
    private val viewModel: BackgroundViewModel
) : (BackgroundViewModel.SaveMode) -> Unit {
    override fun invoke(mode: BackgroundViewModel.SaveMode) {
        viewModel.changeVideoSaveMode(mode)
    }
}
