/*
 * Wraps an EGLContext in an EglBase and releases it on dispose or when finalized.
 */
package unnamed

import android.opengl.EGLContext

internal class EglContextOwner(
  eglContext: EGLContext,
  flags: Int
) : EglBase(EglContextRef(eglContext), flags) {

  override fun finalize() {
    dispose()
  }

  fun dispose() {
    super.release()
  }

  companion object
}
