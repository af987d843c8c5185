package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference to onFrameCategoryScrolled, bound to the view model.
 */
class FrameCategoryScrolledRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFrameCategoryScrolled",
    "onFrameCategoryScrolled()V",
    0
), () -> Unit {
    override fun invoke() {
        (receiver as VideoEditorMenuViewModel).onFrameCategoryScrolled()
    }
}
