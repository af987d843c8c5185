package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Bound reference with no arguments; each invoke calls openFaceMenu on the receiver.
 */
class OpenFaceMenuReference(
    receiver: Any?
) : FunctionReference(
    0,
    receiver,
    CameraViewModel::class.java,
    "openFaceMenu",
    "openFaceMenu()V",
    0
), Function0<Unit> {
    override fun invoke() {
        (this.receiver as CameraViewModel).openFaceMenu()
    }
}
