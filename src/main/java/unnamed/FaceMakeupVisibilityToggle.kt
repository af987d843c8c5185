package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 1 and descriptor (Z)V: one Boolean visibility flag, no result.
 */
class FaceMakeupVisibilityToggle(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceAdjustment::class.java,
    "onToggleFaceMakeupVisibility",
    "onToggleFaceMakeupVisibility(Z)V",
    0,
), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        (this.receiver as FaceAdjustment).onToggleFaceMakeupVisibility(p1)
    }
}
