package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onFilterCategoryClick, which is also called directly after a
 * frame loads.
 */
class FilterCategoryClickRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFilterCategoryClick",
    "onFilterCategoryClick(Lcom/solvavan/riza/domain/entities/VideoEditorFilterCategoryEntity;)V",
    0
), (VideoEditorFilterCategoryEntity) -> Unit {
    override fun invoke(category: VideoEditorFilterCategoryEntity) {
        (receiver as VideoEditorMenuViewModel).onFilterCategoryClick(category)
    }
}
