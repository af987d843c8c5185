/*
 * Click action that rotates the grid model's timer through 3000, 5000, 10000 and 0, sending each
 * updated copy to onUpdate.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
/**
 * Cycle timer action.
 */
class CycleTimerAction(
    private val model: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,
    private val onUpdate: (CameraViewModel.CameraFilterState.CameraGridsState.GridsModel) -> Unit
) : () -> Unit {

    override fun invoke() {
        cycleTimer()
    }

    /**
     * Cycle timer **options**.
     */
    private fun cycleTimer() {
        // The else branch catches 0 and any unlisted value, so 7000, for example, restarts the
        // cycle at 3000.
        when (model.timer) {
            3000L -> onUpdate(model.copy(timer = 5000L))
            5000L -> onUpdate(model.copy(timer = 10000L))
            10000L -> onUpdate(model.copy(timer = 0L))
            else -> onUpdate(model.copy(timer = 3000L))
        }
    }

}
