/*
 * Callback that starts the editor view's highlight animation when invoked.
 */
package com.solvavan.riza.app.background.maskedfilter

class HighlightCurrentCallback(
    private val receiver: MaskedFilterEditorView
) : () -> Unit {
  override fun invoke() {
    receiver.startHighlightAnimation()
  }
}
