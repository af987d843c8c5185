/*
 * Wraps the bound view model's consumeVideoDetail as a no-argument function. invoke casts the
 * stored receiver to CameraViewModel before calling.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class ConsumeVideoDetailRef(receiver: Any?) : FunctionReference(0, receiver,
    CameraViewModel::class.java, "consumeVideoDetail", "consumeVideoDetail()V", 0), Function0<Any?> {
    override fun invoke() { (receiver as CameraViewModel).consumeVideoDetail() }
}
