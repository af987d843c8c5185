/*
 * Suspending step that pushes the screen state's showPoints flag into the editor view through the
 * activity's binding.
 */
package com.solvavan.riza.app.background.maskedfilter

import androidx.compose.runtime.State

class ShowPointsSync(
    private val activity: MaskedFilterActivity,
    private val state: State<MaskedFilterViewModel.Screen>
) : suspend () -> Unit {
  override suspend fun invoke() {
    val binding = activity.requireViewBinding()
    binding.editorView.setShowPoints(state.requireValue().showPoints)
  }
}
