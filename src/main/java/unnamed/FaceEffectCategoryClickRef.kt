package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onFaceEffectCategoryClick; keep the name and signature strings
 * in step with it.
 */
class FaceEffectCategoryClickRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFaceEffectCategoryClick",
    "onFaceEffectCategoryClick(Lcom/solvavan/riza/domain/entities/VideoEditorFilterCategoryEntity;)V",
    0
), (VideoEditorFilterCategoryEntity) -> Unit {
    override fun invoke(category: VideoEditorFilterCategoryEntity) {
        (receiver as VideoEditorMenuViewModel).onFaceEffectCategoryClick(category)
    }
}
