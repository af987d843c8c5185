/*
 * Reads the crop position from the shared crop state on each call and converts it to a Compose
 * Rect.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toComposeRect
import unnamed.CropSettings

internal class CropRectProvider(
  private val cropState: MutableState<CropSettings>
) : () -> Rect {
  override operator fun invoke(): Rect = cropState.value.position.toComposeRect()
}
