package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One-argument reference to onFaceReshapeSelectChange, taking the reshape index.
 */
class FaceReshapeSelectChangeRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFaceReshapeSelectChange",
    "onFaceReshapeSelectChange(I)V",
    0
), (Int) -> Unit {
    override fun invoke(index: Int) {
        (receiver as VideoEditorMenuViewModel).onFaceReshapeSelectChange(index)
    }
}
