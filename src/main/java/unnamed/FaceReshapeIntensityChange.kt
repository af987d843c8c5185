/*
 * Binds FaceViewModel.onChangeFaceReshapeIntensity to a receiver as an arity-1 callable reference,
 * so a Float reshape intensity reaches it through a plain lambda.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceReshapeIntensityChange(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onChangeFaceReshapeIntensity",
    "onChangeFaceReshapeIntensity(F)V",
    0,
), (Float) -> Any? {
    override fun invoke(p1: Float) {
        (this.receiver as FaceViewModel).onChangeFaceReshapeIntensity(p1)
    }
}
