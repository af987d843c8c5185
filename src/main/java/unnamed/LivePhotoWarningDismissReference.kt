/*
 * Holds a CameraViewModel and calls onDismissGalleryLivePhotoLocalStorageWarning on it on every
 * invoke.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class LivePhotoWarningDismissReference(
    private val receiver: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.onDismissGalleryLivePhotoLocalStorageWarning()
    }
}
