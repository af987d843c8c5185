package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * Calls onResetGridsStage on the bound view model.
 */
class ResetGridsStageRef(
    private val receiver: CameraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.onResetGridsStage()
    }
}
