/*
 * Binds FaceViewModel.onFaceReshapePositionChanged to a receiver as an arity-1 callable reference;
 * invoke takes a ReshapeItem.ReshapeSide and passes it to the view model unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceReshapePositionChange(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onFaceReshapePositionChanged",
    "onFaceReshapePositionChanged(Lcom/solvavan/riza/domain/entities/FaceReshapeEntity\$Position;)V",
    0,
), (ReshapeItem.ReshapeSide) -> Any? {
    override fun invoke(p1: ReshapeItem.ReshapeSide) {
        (this.receiver as FaceViewModel).onFaceReshapePositionChanged(p1)
    }
}
