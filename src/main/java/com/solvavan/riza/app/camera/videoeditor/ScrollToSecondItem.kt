/*
 * Calls scrollItemIntoCenter with index 1 on the given list state; invoke suspends, so it must run
 * in a coroutine.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.foundation.lazy.LazyListState
import unnamed.scrollItemIntoCenter

public class ScrollToSecondItem(
  private val state: LazyListState
) {
  public suspend operator fun invoke() {
    state.scrollItemIntoCenter(1)
  }
}
