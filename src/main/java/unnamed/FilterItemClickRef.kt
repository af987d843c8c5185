package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onFilterItemClick; keep the name and signature strings matching.
 */
class FilterItemClickRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFilterItemClick",
    "onFilterItemClick(Lcom/solvavan/riza/domain/entities/CameraFilterEntity;)V",
    0
), (CameraFilterEntity) -> Unit {
    override fun invoke(entity: CameraFilterEntity) {
        (receiver as VideoEditorMenuViewModel).onFilterItemClick(entity)
    }
}
