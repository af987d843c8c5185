package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 0 and descriptor ()V: no arguments, no result.
 */
class TabScroll(
    receiver: Any?,
) : FunctionReference(
    0,
    receiver,
    FaceAdjustment::class.java,
    "onTabScrolled",
    "onTabScrolled()V",
    0,
), () -> Unit {
    override fun invoke() {
        (this.receiver as FaceAdjustment).onTabScrolled()
    }
}
