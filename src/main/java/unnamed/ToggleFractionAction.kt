/*
 * Click action that flips the grid model's active flag, clearing enabled and resetting fraction to
 * 0.5 when turning on.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * Toggle fraction action.
 */
class ToggleFractionAction(
    private val model: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,
    private val onUpdate: (CameraViewModel.CameraFilterState.CameraGridsState.GridsModel) -> Unit
) : () -> Unit {

    override fun invoke() {
        toggleFraction()
    }

    /**
     * Toggle fraction mode.
     */
    private fun toggleFraction() {
        val newActive = !model.active
        // Turning off keeps the old fraction, so 0.8 stays 0.8; turning on always restarts at 0.5.
        val newFraction = if (newActive) {
            0.5f
        } else {
            model.fraction
        }
        onUpdate(
            model.copy(
                active = newActive,
                enabled = false,
                fraction = newFraction
            )
        )
    }

}
