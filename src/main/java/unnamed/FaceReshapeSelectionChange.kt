package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Arity 1; the name and descriptor must stay in step with onFaceReshapeSelectionChanged.
 */
class FaceReshapeSelectionChange(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceAdjustment::class.java,
    "onFaceReshapeSelectionChanged",
    "onFaceReshapeSelectionChanged(Lcom/solvavan/riza/domain/entities/FaceReshapeEntity;)V",
    0,
), (FaceReshapeEntity) -> Unit {
    override fun invoke(p1: FaceReshapeEntity) {
        (this.receiver as FaceAdjustment).onFaceReshapeSelectionChanged(p1)
    }
}
