/*
 * Binds CameraViewModel.toggleFilter2Gallery to a Boolean callback. As an adapted reference it
 * exposes a single parameter, and invoke passes the flag through dispatch.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.AdaptedFunctionReference

class Filter2GalleryToggleReference(
    receiver: Any?
) : AdaptedFunctionReference(
    1,
    receiver,
    CameraViewModel::class.java,
    "toggleFilter2Gallery",
    "toggleFilter2Gallery(ZZ)V",
    0
), Function1<Boolean, Any?> {
    // 第二个参数取默认值
    fun dispatch(enabled: Boolean) {
        (this.receiver as CameraViewModel).toggleFilter2Gallery(enabled)
    }

    override fun invoke(p1: Boolean) {
        dispatch(p1)
    }
}
