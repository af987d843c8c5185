/*
 * Adapts CameraViewModel.updateFaceReshape to a bound one-argument callback. invoke hands the
 * reshape value to dispatch, which casts the receiver to CameraViewModel, so any other receiver
 * type throws ClassCastException.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class FaceReshapeReference(
    receiver: Any?
) : FunctionReference(
    1,
    receiver,
    CameraViewModel::class.java,
    "updateFaceReshape",
    "updateFaceReshape(Lcom/solvavan/riza/presentation/camera/CameraViewModel\$Screen\$Menu\$FaceReshape;)V",
    0
), Function1<ScreenFaceReshape, Any?> {
    fun dispatch(reshape: ScreenFaceReshape) {
        (this.receiver as CameraViewModel).updateFaceReshape(reshape)
    }

    override fun invoke(reshape: ScreenFaceReshape) {
        dispatch(reshape)
    }
}
