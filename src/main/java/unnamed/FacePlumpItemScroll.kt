package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 0 and descriptor ()V: no arguments, no result.
 */
class FacePlumpItemScroll(
    receiver: Any?,
) : FunctionReference(
    0,
    receiver,
    FaceAdjustment::class.java,
    "onFacePlumpItemScrolled",
    "onFacePlumpItemScrolled()V",
    0,
), () -> Unit {
    override fun invoke() {
        (this.receiver as FaceAdjustment).onFacePlumpItemScrolled()
    }
}
