package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 1 with descriptor (J)V: the category id is passed as a Long.
 */
class FaceMakeupCategoryClick(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceAdjustment::class.java,
    "onFaceMakeupCategoryClick",
    "onFaceMakeupCategoryClick(J)V",
    0,
), (Long) -> Unit {
    override fun invoke(p1: Long) {
        (this.receiver as FaceAdjustment).onFaceMakeupCategoryClick(p1)
    }
}
