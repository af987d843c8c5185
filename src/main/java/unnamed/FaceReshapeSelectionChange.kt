/*
 * Binds FaceViewModel.onFaceReshapeSelectionChanged to a receiver as an arity-1 callable
 * reference; invoke forwards the selected non-null FaceReshapeEntity, and throws first if the
 * receiver is not a FaceViewModel.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceReshapeSelectionChange(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onFaceReshapeSelectionChanged",
    "onFaceReshapeSelectionChanged(Lcom/solvavan/riza/domain/entities/FaceReshapeEntity;)V",
    0,
), (FaceReshapeEntity) -> Any? {
    override fun invoke(p1: FaceReshapeEntity) {
        (this.receiver as FaceViewModel).onFaceReshapeSelectionChanged(p1)
    }
}
