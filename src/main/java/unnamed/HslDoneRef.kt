package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference to onHslDone, bound to the given view model.
 */
class HslDoneRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onHslDone",
    "onHslDone()V",
    0
), () -> Unit {
    override fun invoke() {
        (receiver as VideoEditorMenuViewModel).onHslDone()
    }
}
