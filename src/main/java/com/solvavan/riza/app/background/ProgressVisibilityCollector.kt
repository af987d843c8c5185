package com.solvavan.riza.app.background

import androidx.core.view.isVisible
import unnamed.BrushListViewModel

class ProgressVisibilityCollector(
    private val activity: BackgroundActivity,
) : suspend (BrushListViewModel.BrushState) -> Unit {
    override suspend fun invoke(
        state: BrushListViewModel.BrushState
    ) {
        // The toolbar is shown for any brush id other than 0L.
        activity.binding.brushToolbar.isVisible = state.getBrushId() != 0L
    }
}
