package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference to onFrameItemScrolled, bound to the receiver passed in.
 */
class FrameItemScrolledRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFrameItemScrolled",
    "onFrameItemScrolled()V",
    0
), () -> Unit {
    override fun invoke() {
        (receiver as VideoEditorMenuViewModel).onFrameItemScrolled()
    }
}
