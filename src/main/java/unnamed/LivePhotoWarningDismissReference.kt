package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Bound callback with no arguments that calls onDismissGalleryLivePhotoLocalStorageWarning on the
 * CameraViewModel receiver.
 */
class LivePhotoWarningDismissReference(
    receiver: Any?
) : FunctionReference(
    0,
    receiver,
    CameraViewModel::class.java,
    "onDismissGalleryLivePhotoLocalStorageWarning",
    "onDismissGalleryLivePhotoLocalStorageWarning()V",
    0
), Function0<Unit> {
    override fun invoke() {
        (this.receiver as CameraViewModel).onDismissGalleryLivePhotoLocalStorageWarning()
    }
}
