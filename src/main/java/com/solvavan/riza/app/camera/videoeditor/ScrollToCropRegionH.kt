/*
 * Holds a list state and a Value scale option, and on invoke scrolls the list to that option
 * through scrollToRatio, so it must be called from a coroutine.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.foundation.lazy.LazyListState
import unnamed.CropSettings

public class ScrollToCropRegionH(
  private val state: LazyListState,
  private val aspectRatio: CropSettings.ScaleOption.Value
) {
  public suspend operator fun invoke() {
    state.scrollToRatio(aspectRatio)
  }
}
