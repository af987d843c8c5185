package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Bound callback with no arguments that calls onLivePhotoUsingTextShown on the receiver at each
 * invoke.
 */
class LivePhotoTextShownReference(
    receiver: Any?
) : FunctionReference(
    0,
    receiver,
    CameraViewModel::class.java,
    "onLivePhotoUsingTextShown",
    "onLivePhotoUsingTextShown()V",
    0
), Function0<Unit> {
    override fun invoke() {
        (this.receiver as CameraViewModel).onLivePhotoUsingTextShown()
    }
}
