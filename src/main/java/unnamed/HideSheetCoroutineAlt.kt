/*
 * Waits for the sheet to hide and only then marks it not shown; cancellation skips the flag
 * update.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheetAlt(sheetState: SheetState, state: MutableState<Boolean>) {
    sheetState.hide()
    state.value = false
}
