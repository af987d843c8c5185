/*
 * Suspending step that copies the screen state's showHighlight flag onto the editor view, reading
 * the state again on each call.
 */
package com.solvavan.riza.app.background.maskedfilter

import androidx.compose.runtime.State

class ShowHighlightSync(
    private val activity: MaskedFilterActivity,
    private val state: State<MaskedFilterViewModel.Screen>
) : suspend () -> Unit {
  override suspend fun invoke() {
    val binding = activity.requireViewBinding()
    binding.editorView.setShowHighlight(state.requireValue().showHighlight)
  }
}
