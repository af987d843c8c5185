/*
 * Holds a list state and the Original scale option, and on invoke scrolls the list to it through
 * scrollToRatio, so it must be called from a coroutine.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.foundation.lazy.LazyListState
import unnamed.CropSettings

public class ScrollToCropRegionE(
  private val state: LazyListState,
  private val aspectRatio: CropSettings.ScaleOption.Original
) {
  public suspend operator fun invoke() {
    state.scrollToRatio(aspectRatio)
  }
}
