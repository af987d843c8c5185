/*
 * Adapts CameraViewModel.updateFaceFilterConfig to a bound one-argument callback. invoke forwards
 * to dispatch, which casts the stored receiver and calls the method. The name and signature
 * describe the target for reflection and reference equality.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class FaceFilterConfigReference(
    receiver: Any?
) : FunctionReference(
    1,
    receiver,
    CameraViewModel::class.java,
    "updateFaceFilterConfig",
    "updateFaceFilterConfig(Lcom/solvavan/riza/presentation/camera/CameraViewModel\$Screen\$FaceFilterConfig;)V",
    0
), Function1<FaceFilterConfig, Any?> {
    fun dispatch(config: FaceFilterConfig) {
        (this.receiver as CameraViewModel).updateFaceFilterConfig(config)
    }

    override fun invoke(config: FaceFilterConfig) {
        dispatch(config)
    }
}
