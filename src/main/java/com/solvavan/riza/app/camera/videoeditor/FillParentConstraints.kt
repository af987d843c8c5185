package com.solvavan.riza.app.camera.videoeditor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Fills width and height to constraints and centers on the parent.
 */
internal object FillParentConstraints : (ConstrainScope) -> Unit {
  override operator fun invoke(scope: ConstrainScope) {
    scope.apply {
      // Both axes fill the space, so the image takes the parent's full area.
      width = Dimension.fillToConstraints
      height = Dimension.fillToConstraints
      centerTo(parent)
    }
  }
}
