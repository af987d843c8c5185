package com.solvavan.riza.app.background

import unnamed.BackgroundViewModel

class VideoSaveModeCallback(
    private val viewModel: BackgroundViewModel
) : (BackgroundViewModel.VideoSaveMode) -> Unit {
    /**
     * Passes the chosen save mode straight to the view model.
     */
    override fun invoke(mode: BackgroundViewModel.VideoSaveMode) {
        viewModel.changeVideoSaveMode(mode)
    }
}
