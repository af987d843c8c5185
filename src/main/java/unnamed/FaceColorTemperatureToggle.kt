/*
 * Binds FaceViewModel.onChangeFaceColorTemperature to a receiver as an arity-1 callable reference;
 * invoke casts the stored receiver and forwards the Boolean flag unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

class FaceColorTemperatureToggle(
    receiver: Any?,
) : FunctionReference(
    1,
    receiver,
    FaceViewModel::class.java,
    "onChangeFaceColorTemperature",
    "onChangeFaceColorTemperature(Z)V",
    0,
), (Boolean) -> Any? {
    override fun invoke(p1: Boolean) {
        (this.receiver as FaceViewModel).onChangeFaceColorTemperature(p1)
    }
}
