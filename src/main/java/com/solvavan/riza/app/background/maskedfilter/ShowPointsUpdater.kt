/*
 * Suspending step that hands the editor view the current filter list and the selected index from
 * the screen state.
 */
package com.solvavan.riza.app.background.maskedfilter

import androidx.compose.runtime.State

class ShowPointsUpdater(
    private val activity: MaskedFilterActivity,
    private val state: State<MaskedFilterViewModel.Screen>
) : suspend () -> Unit {
  override suspend fun invoke() {
    val binding = activity.requireViewBinding()
    binding.editorView.setPoints(state.requireValue().filters, state.requireValue().currentIndex)
  }
}
