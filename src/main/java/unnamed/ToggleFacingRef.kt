/*
 * Lets the bound view model's toggleFacing be passed as a no-argument function.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel


class ToggleFacingRef(
    private val receiver: CameraViewModel
) : Function0<Unit> {
    override fun invoke() { receiver.toggleFacing() }
}
