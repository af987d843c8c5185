package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * Arity 0; invoke fails unless the receiver is a non-null FaceViewModel.
 */
class FaceMakeupItemScroll(
    receiver: Any?,
) : FunctionReference(
    0,
    receiver,
    FaceViewModel::class.java,
    "onFaceMakeupItemScrolled",
    "onFaceMakeupItemScrolled()V",
    0,
), () -> Any? {
    override fun invoke() {
        (this.receiver as FaceViewModel).onFaceMakeupItemScrolled()
    }
}
