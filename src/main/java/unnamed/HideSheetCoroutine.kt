/*
 * Suspends until the sheet has finished hiding, then sets the flag false; a cancelled hide leaves
 * it true.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheet(sheetState: SheetState, state: MutableState<Boolean>) {
    sheetState.hide()
    state.value = false
}
