/*
 * Composes one 4×4 column-major OpenGL transform from viewport size, image size, translation, zoom
 * and three rotation angles, using android.opengl.Matrix on preallocated arrays. computeTransform
 * resets every component to identity, fills each one, then post-multiplies them into finalMatrix
 * in a fixed order. The returned array is the internal finalMatrix, which the next call
 * overwrites, so callers that keep it must copy it. Concurrent calls would share these arrays.
 */
package unnamed

import android.opengl.Matrix
import androidx.media3.common.util.GlUtil

internal class TransformComposer {
  private val translationMatrix = GlUtil.create4x4IdentityMatrix()
  private val scaleToFitMatrix = GlUtil.create4x4IdentityMatrix()
  private val zoomMatrix = GlUtil.create4x4IdentityMatrix()
  private val zoomInverseMatrix = GlUtil.create4x4IdentityMatrix()
  private val filterTransformMatrix = GlUtil.create4x4IdentityMatrix()
  private val rotationMatrix = GlUtil.create4x4IdentityMatrix()

  private val aspectRatioMatrix = GlUtil.create4x4IdentityMatrix()
  private val aspectRatioInverseMatrix = GlUtil.create4x4IdentityMatrix()

  private val finalMatrix = GlUtil.create4x4IdentityMatrix()
  private val productMatrix = GlUtil.create4x4IdentityMatrix()

  fun computeTransform(
    viewportWidth: Float,
    viewportHeight: Float,
    imageWidth: Float,
    imageHeight: Float,
    translateX: Float,
    translateY: Float,
    scaleX: Float,
    scaleY: Float,
    rotateX: Float,
    rotateY: Float,
    rotateZ: Float,
  ): FloatArray {
    resetMatrices()

    Matrix.translateM(translationMatrix, 0, translateX, translateY, 0f)

    // Example: a 1080×1920 viewport with a 1920×1080 image gives x 0.5625 and y ≈ 1.778. A zero
    // image dimension gives an infinite scale.
    Matrix.scaleM(
      scaleToFitMatrix,
      0,
      viewportWidth / imageWidth,
      viewportHeight / imageHeight,
      1f,
    )

    Matrix.scaleM(zoomMatrix, 0, scaleX, scaleY, 1f)

    // For a 1080×1920 viewport this is ≈ 1.778, applied to x only.
    val aspectRatio = viewportHeight / viewportWidth
    Matrix.invertM(zoomInverseMatrix, 0, zoomMatrix, 0)

    // Angles are in degrees, and the product is Rx·Ry·Rz, so on a column vector the z rotation
    // acts first.
    Matrix.rotateM(rotationMatrix, 0, rotateX, 1f, 0f, 0f)
    Matrix.rotateM(rotationMatrix, 0, rotateY, 0f, 1f, 0f)
    Matrix.rotateM(rotationMatrix, 0, rotateZ, 0f, 0f, 1f)

    Matrix.scaleM(aspectRatioMatrix, 0, aspectRatio, 1f, 1f)
    Matrix.invertM(aspectRatioInverseMatrix, 0, aspectRatioMatrix, 0)

    // The result is T·S·Z·F·Z⁻¹·A·R·A⁻¹·Z. With column vectors the rightmost factor acts first,
    // and the rotation sits between the aspect scale and its inverse.
    postMultiply(translationMatrix)
    postMultiply(scaleToFitMatrix)
    postMultiply(zoomMatrix)

    postMultiply(filterTransformMatrix)

    postMultiply(zoomInverseMatrix)
    postMultiply(aspectRatioMatrix)
    postMultiply(rotationMatrix)
    postMultiply(aspectRatioInverseMatrix)
    postMultiply(zoomMatrix)

    return finalMatrix
  }

  /**
   * multiplyMM's result must not overlap its inputs, so the product goes to a scratch array before
   * being copied back.
   */
  private fun postMultiply(rhs: FloatArray) {
    Matrix.multiplyMM(productMatrix, 0, finalMatrix, 0, rhs, 0)
    System.arraycopy(productMatrix, 0, finalMatrix, 0, 16)
  }

  /**
   * translateM, scaleM and rotateM modify their arrays in place, so without this reset each call
   * would build on the previous one. productMatrix is left alone because every multiply fully
   * overwrites it.
   */
  private fun resetMatrices() {
    GlUtil.setToIdentity(scaleToFitMatrix)
    GlUtil.setToIdentity(translationMatrix)
    GlUtil.setToIdentity(filterTransformMatrix)
    GlUtil.setToIdentity(zoomMatrix)
    GlUtil.setToIdentity(zoomInverseMatrix)
    GlUtil.setToIdentity(rotationMatrix)
    GlUtil.setToIdentity(aspectRatioMatrix)
    GlUtil.setToIdentity(aspectRatioInverseMatrix)
    GlUtil.setToIdentity(finalMatrix)
  }

  companion object
}
