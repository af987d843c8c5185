/*
 * Binds FaceViewModel.onFacePlumpItemClick to a receiver as an arity-1 callable reference; its
 * FacePlumpEntity argument is declared non-null and is forwarded unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FacePlumpItemClick(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onFacePlumpItemClick",
    "onFacePlumpItemClick(Lcom/solvavan/riza/domain/entities/FacePlumpEntity;)V",
    0,
), (FacePlumpEntity) -> Any? {
    override fun invoke(p1: FacePlumpEntity) {
        (this.receiver as FaceViewModel).onFacePlumpItemClick(p1)
    }
}
