package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 1 and descriptor (Z)V must match the target: one Boolean, no result.
 */
class FaceReshapeVisibilityToggle(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceAdjustment::class.java,
    "onToggleFaceReshapeVisibility",
    "onToggleFaceReshapeVisibility(Z)V",
    0,
), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        (this.receiver as FaceAdjustment).onToggleFaceReshapeVisibility(p1)
    }
}
