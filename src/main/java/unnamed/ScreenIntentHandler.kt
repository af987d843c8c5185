package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 1; every screen intent is routed through this one bound reference to onIntent.
 */
class ScreenIntentHandler(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceAdjustment::class.java,
    "onIntent",
    "onIntent(Lcom/solvavan/riza/presentation/background/FaceViewModel\$Screen\$Intent;)V",
    0,
), (FaceAdjustment.Screen.Intent) -> Unit {
    override fun invoke(p1: FaceAdjustment.Screen.Intent) {
        (this.receiver as FaceAdjustment).onIntent(p1)
    }
}
