/*
 * Binds FaceViewModel.onChangeFacePlumpIntensity to a receiver as an arity-1 callable reference,
 * so a Float plump intensity reaches it through a plain lambda.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FacePlumpIntensityChange(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onChangeFacePlumpIntensity",
    "onChangeFacePlumpIntensity(F)V",
    0,
), (Float) -> Any? {
    override fun invoke(p1: Float) {
        (this.receiver as FaceViewModel).onChangeFacePlumpIntensity(p1)
    }
}
