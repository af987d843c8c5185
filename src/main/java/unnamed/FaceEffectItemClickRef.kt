/*
 * Binds onFaceEffectItemClick to a view model and forwards a null entity unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

class FaceEffectItemClickRef(
    private val receiver: VideoEditorMenuViewModel
) : (CameraFilterEntity?) -> Unit {
    override fun invoke(entity: CameraFilterEntity?) {
        receiver.onFaceEffectItemClick(entity)
    }
}
