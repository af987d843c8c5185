/*
 * Wraps CameraViewModel.toggleFilters as a bound Boolean callback. The flag goes straight to the
 * view model after the receiver cast.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class FiltersToggleReference(
    receiver: Any?
) : FunctionReference(
    1,
    receiver,
    CameraViewModel::class.java,
    "toggleFilters",
    "toggleFilters(Z)V",
    0
), Function1<Boolean, Any?> {
    override fun invoke(p1: Boolean) {
        (this.receiver as CameraViewModel).toggleFilters(p1)
    }
}
