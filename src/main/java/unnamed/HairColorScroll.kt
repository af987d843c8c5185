package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 0 and descriptor ()V: no arguments, no result.
 */
class HairColorScroll(
    receiver: Any?,
) : FunctionReference(
    0,
    receiver,
    FaceAdjustment::class.java,
    "onHairColorScrolled",
    "onHairColorScrolled()V",
    0,
), () -> Unit {
    override fun invoke() {
        (this.receiver as FaceAdjustment).onHairColorScrolled()
    }
}
