package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference bound to the view model, forwarding to onFilterAdjustmentScrolled.
 */
class FilterAdjustmentScrolledRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFilterAdjustmentScrolled",
    "onFilterAdjustmentScrolled()V",
    0
), () -> Unit {
    override fun invoke() {
        (receiver as VideoEditorMenuViewModel).onFilterAdjustmentScrolled()
    }
}
