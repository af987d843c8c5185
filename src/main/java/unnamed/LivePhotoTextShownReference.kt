/*
 * Holds a CameraViewModel and calls onLivePhotoUsingTextShown on it each time it is invoked.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

class LivePhotoTextShownReference(
    private val receiver: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.onLivePhotoUsingTextShown()
    }
}
