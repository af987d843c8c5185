package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 1; the descriptor names the hair color entity the target takes.
 */
class HairColorClick(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceAdjustment::class.java,
    "onHairColorClick",
    "onHairColorClick(Lcom/solvavan/riza/domain/entities/HairColorEntity;)V",
    0,
), (HairColorEntity) -> Unit {
    override fun invoke(p1: HairColorEntity) {
        (this.receiver as FaceAdjustment).onHairColorClick(p1)
    }
}
