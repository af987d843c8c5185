/*
 * Suspends until the sheet finishes hiding, then calls onHidden.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class HideSheetCoroutine2(private val sheetState: SheetState, private val onHidden: () -> Unit) {
    suspend operator fun CoroutineScope.invoke() {
        sheetState.hide()
        // Skipped if hide() throws, including on cancellation.
        onHidden()
    }
}
