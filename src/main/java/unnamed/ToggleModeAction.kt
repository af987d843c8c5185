/*
 * Click action switching the grid model's mode to 2, or to 0 if already 2, reporting the mode
 * before sending the copy.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * Toggle mode action.
 */
class ToggleModeAction(
    private val model: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,
    private val onModeChange: (Int) -> Unit,
    private val onUpdate: (CameraViewModel.CameraFilterState.CameraGridsState.GridsModel) -> Unit
) : () -> Unit {

    override fun invoke() {
        toggleMode()
    }

    /**
     * Toggle between mode 2 and mode 0.
     */
    private fun toggleMode() {
        // Any mode other than 2, such as 1, goes to 2, not 0.
        if (model.mode != 2) {
            onModeChange(2)
            onUpdate(model.copy(mode = 2))
        } else {
            onModeChange(0)
            onUpdate(model.copy(mode = 0))
        }
    }

}
