/*
 * Adapts onToggleGalleryLivePhotos to a one-argument function. The arity 1 passed to
 * FunctionReference matches the single Boolean in its descriptor, and invoke casts the bound
 * receiver to CameraViewModel first.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * One-argument bound reference; the Boolean goes straight to onToggleGalleryLivePhotos.
 */
class DualStateToggleRef(receiver: Any?) : FunctionReference(1, receiver,
    CameraViewModel::class.java, "onToggleGalleryLivePhotos", "onToggleGalleryLivePhotos(Z)V", 0), Function1<Boolean, Any?> {
    override fun invoke(value: Boolean) { (receiver as CameraViewModel).onToggleGalleryLivePhotos(value) }
}
