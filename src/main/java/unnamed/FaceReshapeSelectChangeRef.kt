/*
 * Binds onFaceReshapeSelectChange to a view model so the UI can report the chosen reshape index.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

class FaceReshapeSelectChangeRef(
    private val receiver: VideoEditorMenuViewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        receiver.onFaceReshapeSelectChange(index)
    }
}
