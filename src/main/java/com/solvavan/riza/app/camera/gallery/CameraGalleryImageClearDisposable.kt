/*
 * Sets the shared state back to null on disposal, dropping whatever value it held.
 */
package com.solvavan.riza.app.camera.gallery

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class CameraGalleryImageClearDisposable(private val valueState: MutableState<Any?>) : DisposableEffectResult {
  override fun dispose() {
    valueState.value = null
  }
}
