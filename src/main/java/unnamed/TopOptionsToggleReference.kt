package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Passes the Boolean unchanged to onToggleShowTopOptions on the bound CameraViewModel.
 */
class TopOptionsToggleReference(
    receiver: Any?
) : FunctionReference(
    1,
    receiver,
    CameraViewModel::class.java,
    "onToggleShowTopOptions",
    "onToggleShowTopOptions(Z)V",
    0
), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        (this.receiver as CameraViewModel).onToggleShowTopOptions(p1)
    }
}
