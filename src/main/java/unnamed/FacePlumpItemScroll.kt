/*
 * Binds FaceViewModel.onFacePlumpItemScrolled to a receiver as an arity-0 callable reference, so a
 * scroll event triggers it through a no-argument lambda.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FacePlumpItemScroll(
    receiver: Any?,
) : FunctionReference(
    0,
    receiver,
    FaceViewModel::class.java,
    "onFacePlumpItemScrolled",
    "onFacePlumpItemScrolled()V",
    0,
), () -> Any? {
    override fun invoke() {
        (this.receiver as FaceViewModel).onFacePlumpItemScrolled()
    }
}
