/*
 * Mirrors a graphics layer from the crop flip flags.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import unnamed.CropSettings

/**
 * Applies mirror scaling to a GraphicsLayer based on crop flips.
 */
internal class MirrorScaleLayer(
  private val cropState: MutableState<CropSettings>
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
  override operator fun invoke(scope: androidx.compose.ui.graphics.GraphicsLayerScope) {
    scope.apply {
      // A scale of -1 flips the content across that axis, and 1 leaves it unchanged; both flags
      // are read from the shared crop state each time the layer block runs.
      scaleX = if (cropState.value.flipHorizontally) -1f else 1f
      scaleY = if (cropState.value.flipVertically) -1f else 1f
    }
  }
}
