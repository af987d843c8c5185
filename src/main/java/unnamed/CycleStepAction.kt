/*
 * Click action that advances the grid model's step through 0, 1, 2, 3 and passes the updated copy
 * to onUpdate.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * Toggle grid state action.
 */
class CycleStepAction(
    private val onUpdate: (CameraViewModel.CameraFilterState.CameraGridsState.GridsModel) -> Unit,
    private val model: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel
) : () -> Unit {

    override fun invoke() {
        cycleState()
    }

    /**
     * Cycle grid state.
     */
    private fun cycleState() {
        val currentState = model.step
        // Values outside 0..2, such as 3 or -1, wrap to 0.
        val nextState = when (currentState) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 0
        }
        onUpdate(model.copy(step = nextState))
    }
}
