/*
 * Wraps CameraViewModel.consumeError as a bound no-argument function; a receiver of any other type
 * throws ClassCastException on invoke.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class ConsumeErrorReference(
    receiver: Any?
) : FunctionReference(
    0,
    receiver,
    CameraViewModel::class.java,
    "consumeError",
    "consumeError()V",
    0
), Function0<Unit> {
    override fun invoke() {
        (this.receiver as CameraViewModel).consumeError()
    }
}
