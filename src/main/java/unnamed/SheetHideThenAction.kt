/*
 * Hides the sheet and runs action only after the suspending hide call returns. The coroutine scope
 * argument goes unused.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class SheetHideThenAction(
    private val state: SheetState,
    private val action: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        state.hide()
        action()
    }
}
