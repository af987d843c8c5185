package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 1; the descriptor names the entity type the target method takes.
 */
class FaceMakeupItemClick(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceAdjustment::class.java,
    "onFaceMakeupItemClick",
    "onFaceMakeupItemClick(Lcom/solvavan/riza/domain/entities/FaceMakeupEntity;)V",
    0,
), (FaceMakeupEntity) -> Unit {
    override fun invoke(p1: FaceMakeupEntity) {
        (this.receiver as FaceAdjustment).onFaceMakeupItemClick(p1)
    }
}
