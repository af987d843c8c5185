package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference bound to the view model, forwarding to onFilterCategoryScrolled.
 */
class FilterCategoryScrolledRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFilterCategoryScrolled",
    "onFilterCategoryScrolled()V",
    0
), () -> Unit {
    override fun invoke() {
        (receiver as VideoEditorMenuViewModel).onFilterCategoryScrolled()
    }
}
