package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * One-argument bound reference; the Boolean goes straight to onToggleDualState.
 */
class DualStateToggleRef(receiver: Any?) : FunctionReference(1, receiver,
    CameraViewModel::class.java, "onToggleDualState", "onToggleDualState(Z)V", 0), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) { (receiver as CameraViewModel).onToggleDualState(value) }
}
