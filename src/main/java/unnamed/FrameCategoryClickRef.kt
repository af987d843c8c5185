package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onFrameCategoryClick; keep the name and signature strings
 * matching.
 */
class FrameCategoryClickRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFrameCategoryClick",
    "onFrameCategoryClick(Lcom/solvavan/riza/domain/entities/VideoEditorFilterCategoryEntity;)V",
    0
), (VideoEditorFilterCategoryEntity) -> Unit {
    override fun invoke(category: VideoEditorFilterCategoryEntity) {
        (receiver as VideoEditorMenuViewModel).onFrameCategoryClick(category)
    }
}
