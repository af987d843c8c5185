package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

class PagerDragSuspendFunction(
    private val density: Density,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val floatState: MutableFloatState
) {
    suspend fun invoke(dragScope: CoroutineScope, delta: Float) {
        // Forwards each drag delta, with the captured density, scope and float state, to
        // settleOrDismiss.
        settleOrDismiss(density, onDismiss, scope, floatState, delta)
    }
}
