package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 0; invoke fails unless the receiver is a non-null FaceAdjustment.
 */
class FaceMakeupItemScroll(
    receiver: Any?,
) : FunctionReference(
    0,
    receiver,
    FaceAdjustment::class.java,
    "onFaceMakeupItemScrolled",
    "onFaceMakeupItemScrolled()V",
    0,
), () -> Unit {
    override fun invoke() {
        (this.receiver as FaceAdjustment).onFaceMakeupItemScrolled()
    }
}
