package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Passes the raw Int menu state unchanged to updateMenuState on the bound CameraViewModel.
 */
class MenuStateReference(
    receiver: Any?
) : FunctionReference(
    1,
    receiver,
    CameraViewModel::class.java,
    "updateMenuState",
    "updateMenuState(I)V",
    0
), Function1<Int, Unit> {
    fun dispatch(state: Int) {
        (this.receiver as CameraViewModel).updateMenuState(state)
    }

    override fun invoke(state: Int) {
        dispatch(state)
    }
}
