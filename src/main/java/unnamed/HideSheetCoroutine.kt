package unnamed

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun hideSheet(sheetState: SheetState, state: MutableState<Boolean>) {
    sheetState.hide()
    // Runs only after hide() finishes, so a cancelled hide skips it.
    state.updateState(false)
}
