/*
 * Holds a CameraViewModel and calls openFaceMenu on it each time it is invoked.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class OpenFaceMenuReference(
    private val receiver: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.openFaceMenu()
    }
}
