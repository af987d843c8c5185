/*
 * Binds FaceViewModel.onFaceMakeupItemClick to a receiver as an arity-1 callable reference; invoke
 * casts the receiver and forwards the nullable FaceMakeupEntity as given.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceMakeupItemClick(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onFaceMakeupItemClick",
    "onFaceMakeupItemClick(Lcom/solvavan/riza/domain/entities/FaceMakeupEntity;)V",
    0,
), (FaceMakeupEntity?) -> Any? {
    override fun invoke(p1: FaceMakeupEntity?) {
        (this.receiver as FaceViewModel).onFaceMakeupItemClick(p1)
    }
}
