/*
 * Exposes the rotation state as a function that reads its value on each call.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.State

internal class RotationProvider(
  private val rotationState: State<Float>
) : () -> Float {
  override operator fun invoke(): Float = rotationState.value
}
