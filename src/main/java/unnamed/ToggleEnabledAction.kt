/*
 * Click action that flips the grid model's enabled flag and sends the copy to onUpdate.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * Toggle enabled action.
 */
class ToggleEnabledAction(
    private val onUpdate: (CameraViewModel.CameraFilterState.CameraGridsState.GridsModel) -> Unit,
    private val model: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel
) : () -> Unit {

    override fun invoke() {
        toggleEnabled()
    }

    /**
     * Toggle enabled state.
     */
    private fun toggleEnabled() {
        // active is forced false on every toggle, so flipping enabled always turns active off.
        onUpdate(
            model.copy(
                enabled = !model.enabled,
                active = false
            )
        )
    }

}
