package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference bound to the view model, forwarding to onFaceEffectItemScrolled.
 */
class FaceEffectItemScrolledRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFaceEffectItemScrolled",
    "onFaceEffectItemScrolled()V",
    0
), () -> Unit {
    override fun invoke() {
        (receiver as VideoEditorMenuViewModel).onFaceEffectItemScrolled()
    }
}
