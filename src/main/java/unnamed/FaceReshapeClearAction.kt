/*
 * Binds FaceViewModel.onClearFaceReshape to a receiver as an arity-0 callable reference, so a
 * clear action calls it through a no-argument lambda.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceReshapeClearAction(
    receiver: Any?,
) : FunctionReference(
    0,
    receiver,
    FaceViewModel::class.java,
    "onClearFaceReshape",
    "onClearFaceReshape()V",
    0,
), () -> Any? {
    override fun invoke() {
        (this.receiver as FaceViewModel).onClearFaceReshape()
    }
}
