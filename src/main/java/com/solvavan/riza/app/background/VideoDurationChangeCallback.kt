/*
 * Forwards a duration to the view model's changeVideoDuration as a (Long) -> Unit callback.
 */
package com.solvavan.riza.app.background

import com.solvavan.riza.presentation.background.BackgroundViewModel

class VideoDurationChangeCallback(
    private val viewModel: BackgroundViewModel
) : (Long) -> Unit {
    override fun invoke(duration: Long) {
        viewModel.changeVideoDuration(duration)
    }
}
