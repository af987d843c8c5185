/*
 * Binds FaceViewModel.onFacePlumpItemClear to a receiver as an arity-1 callable reference,
 * forwarding a Long argument unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FacePlumpItemClear(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onFacePlumpItemClear",
    "onFacePlumpItemClear(J)V",
    0,
), (Long) -> Any? {
    override fun invoke(p1: Long) {
        (this.receiver as FaceViewModel).onFacePlumpItemClear(p1)
    }
}
