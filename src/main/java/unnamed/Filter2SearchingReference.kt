/*
 * Wraps CameraViewModel.onStartFilter2Searching as a bound no-argument callback that casts its
 * stored receiver on every invoke.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class Filter2SearchingReference(
    receiver: Any?
) : FunctionReference(
    0,
    receiver,
    CameraViewModel::class.java,
    "onStartFilter2Searching",
    "onStartFilter2Searching()V",
    0
), Function0<Any?> {
    override fun invoke() {
        (this.receiver as CameraViewModel).onStartFilter2Searching()
    }
}
