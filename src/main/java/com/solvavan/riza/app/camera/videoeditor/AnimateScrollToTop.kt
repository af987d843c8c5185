/*
 * Animates the given list back to its first item; must run in a coroutine.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.foundation.lazy.LazyListState

public class AnimateScrollToTop(private val state: LazyListState) {
  public suspend operator fun invoke() {
    state.animateScrollToItem(0)
  }
}
