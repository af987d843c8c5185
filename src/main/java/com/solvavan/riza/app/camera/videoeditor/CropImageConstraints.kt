/*
 * Builds the constraint block for the crop image: width always fills the constraints and the image
 * is centered on the parent, while height depends on the known size, the loading flag and whether
 * the editor activity holds a bitmap.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Applies dynamic constraints for crop image layout based on size and loading state.
 */
internal class CropImageConstraints(
  private val size: Size?,
  private val loadingState: MutableState<Boolean>
) : (ConstrainScope) -> Unit {
  override operator fun invoke(scope: ConstrainScope) {
    scope.apply {
      width = Dimension.fillToConstraints
      // The bitmap's aspect ratio is used only when size is null, loading is true and a bitmap
      // exists; every other case fills the constraints.
      height = when {
        size != null -> Dimension.fillToConstraints
        loadingState.value -> if (VideoEditorCropActivity.getBitmap() != null) {
          val bitmap = checkNotNull(VideoEditorCropActivity.getBitmap())
          // A 1920x1080 bitmap gives "1920:1080", so height follows the filled width at that
          // ratio.
          Dimension.ratio("${bitmap.width}:${bitmap.height}")
        } else {
          Dimension.fillToConstraints
        }
        else -> Dimension.fillToConstraints
      }
      centerTo(parent)
    }
  }
}
