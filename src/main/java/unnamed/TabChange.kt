package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 1; the cast in invoke fails if the receiver is null or of another type.
 */
class TabChange(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceAdjustment::class.java,
    "onTabChanged",
    "onTabChanged(Lcom/solvavan/riza/presentation/background/FaceViewModel\$Screen\$Tab;)V",
    0,
), (FaceAdjustment.Screen.Tab) -> Unit {
    override fun invoke(p1: FaceAdjustment.Screen.Tab) {
        (this.receiver as FaceAdjustment).onTabChanged(p1)
    }
}
