package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onFaceEffectItemClick; the cast relies on that receiver.
 */
class FaceEffectItemClickRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFaceEffectItemClick",
    "onFaceEffectItemClick(Lcom/solvavan/riza/domain/entities/CameraFilterEntity;)V",
    0
), (CameraFilterEntity) -> Unit {
    override fun invoke(entity: CameraFilterEntity) {
        (receiver as VideoEditorMenuViewModel).onFaceEffectItemClick(entity)
    }
}
