/*
 * Suspending step that builds a text signature of the screen state and calls renderPreview only
 * when it differs from the signature held in the shared ref, which it then replaces.
 */
package com.solvavan.riza.app.background.maskedfilter

import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref.ObjectRef

private class StateSignatureWatcher(
    private val ref: ObjectRef<String?>,
    private val activity: MaskedFilterActivity,
    private val state: State<MaskedFilterViewModel.Screen>
) : suspend () -> Unit {
  override suspend fun invoke() {
    // A NaN aspect ratio skips the check entirely and leaves the stored signature untouched.
    if (state.requireValue().imageAspectRatio.isNaN()) return
    // Serializes the editable state so a save is only triggered when something changed.
    val current = buildString {
      append(state.requireValue().imageAspectRatio)
      append(":")
      append(state.requireValue().showOriginal)
      append(":")
      state.requireValue().filters.forEach { filter ->
        val settings = filter.content
        // Values are scaled by 100 and truncated, so 0.123 and 0.129 both give 12 and changes
        // below 0.01 do not alter the signature.
        append((settings.centerX * 100f).toInt())
        append(":")
        append((settings.centerY * 100f).toInt())
        append(":")
        append((settings.radius * 100f).toInt())
        append(":")
        settings.adjustments.forEach { adj ->
          append(adj::class.simpleName)
          append(":")
          append((adj.progress * 100f).toInt())
        }
      }
    }

    if (current != ref.element) {
      ref.element = current
      activity.renderPreview()
    }
  }
}
