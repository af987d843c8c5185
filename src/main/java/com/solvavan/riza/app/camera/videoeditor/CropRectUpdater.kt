/*
 * Writes an edited crop rectangle back to the shared crop state, copying the settings so that only
 * the position changes and the flip flags are kept.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toAndroidRectF
import unnamed.CropSettings

internal class CropRectUpdater(
  private val cropState: MutableState<CropSettings>
) : (Rect) -> Unit {
  override operator fun invoke(rect: Rect) {
    cropState.value = cropState.value.copy(position = rect.toAndroidRectF())
  }
}
