package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * No-argument bound reference; the receiver must be a CameraViewModel.
 */
class ToggleFacingRef(receiver: Any?) : FunctionReference(0, receiver,
    CameraViewModel::class.java, "toggleFacing", "toggleFacing()V", 0), Function0<Unit> {
    override fun invoke() { (receiver as CameraViewModel).toggleFacing() }
}
