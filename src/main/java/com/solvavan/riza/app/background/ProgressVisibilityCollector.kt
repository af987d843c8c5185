package com.solvavan.riza.app.background

import androidx.core.view.isVisible
import unnamed.BrushListViewModel

/**
 * Collector that shows the brush toolbar only while the screen state has a selected brush id other
 * than 0.
 */
class ProgressVisibilityCollector(
    private val activity: BackgroundActivity,
) : suspend (BrushListViewModel.ScreenList) -> Unit {
    override suspend fun invoke(
        state: BrushListViewModel.ScreenList
    ) {
        // For example, selected id 5 shows the toolbar and id 0 hides it.
        activity.binding.brushToolbar.isVisible = state.getSelectedBrushId() != 0L
    }
}
