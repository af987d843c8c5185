/*
 * Binds FaceViewModel.onToggleFaceReshapeVisibility to a receiver as an arity-1 callable
 * reference, forwarding the Boolean visibility flag through a plain lambda.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceReshapeVisibilityToggle(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onToggleFaceReshapeVisibility",
    "onToggleFaceReshapeVisibility(Z)V",
    0,
), (Boolean) -> Any? {
    override fun invoke(p1: Boolean) {
        (this.receiver as FaceViewModel).onToggleFaceReshapeVisibility(p1)
    }
}
