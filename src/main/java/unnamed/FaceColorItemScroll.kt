/*
 * Binds FaceViewModel.onFaceColorItemScrolled to a receiver as an arity-0 callable reference, so a
 * scroll event can trigger it through a no-argument lambda.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceColorItemScroll(
    receiver: Any?,
) : FunctionReference(
    0,
    receiver,
    FaceViewModel::class.java,
    "onFaceColorItemScrolled",
    "onFaceColorItemScrolled()V",
    0,
), () -> Any? {
    override fun invoke() {
        (this.receiver as FaceViewModel).onFaceColorItemScrolled()
    }
}
