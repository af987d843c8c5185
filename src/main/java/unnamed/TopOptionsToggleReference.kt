/*
 * Holds a CameraViewModel and passes each Boolean it receives to onToggleShowTopOptions.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel


class TopOptionsToggleReference(
    private val receiver: CameraViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        receiver.onToggleShowTopOptions(p1)
    }
}
