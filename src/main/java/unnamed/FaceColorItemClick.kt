/*
 * Binds FaceViewModel.onFaceColorItemClick to a receiver as an arity-1 callable reference; invoke
 * forwards the clicked FaceColorEntity, which may be null, unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceColorItemClick(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onFaceColorItemClick",
    "onFaceColorItemClick(Lcom/solvavan/riza/domain/entities/FaceColorEntity;)V",
    0,
), (FaceColorEntity?) -> Any? {
    override fun invoke(p1: FaceColorEntity?) {
        (this.receiver as FaceViewModel).onFaceColorItemClick(p1)
    }
}
