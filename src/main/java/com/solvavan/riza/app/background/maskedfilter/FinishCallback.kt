/*
 * Callback that finishes the held activity each time it runs.
 */
package com.solvavan.riza.app.background.maskedfilter

private class FinishCallback(
    private val receiver: MaskedFilterActivity
) : () -> Unit {
  override fun invoke() {
    receiver.finish()
  }
}
