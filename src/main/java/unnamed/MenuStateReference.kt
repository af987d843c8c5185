/*
 * Holds a CameraViewModel and passes each Int it receives to updateMenuState.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class MenuStateReference(
    private val receiver: CameraViewModel,
) : Function1<Int, Unit> {
    override fun invoke(state: Int) {
        receiver.updateMenuState(state)
    }
}
