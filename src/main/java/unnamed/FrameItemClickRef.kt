package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to onFrameItemClick; keep the name and signature strings matching
 * the method.
 */
class FrameItemClickRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onFrameItemClick",
    "onFrameItemClick(Lcom/solvavan/riza/domain/entities/VideoEditorFrameEntity;)V",
    0
), (VideoEditorFrameEntity) -> Unit {
    override fun invoke(frame: VideoEditorFrameEntity) {
        (receiver as VideoEditorMenuViewModel).onFrameItemClick(frame)
    }
}
