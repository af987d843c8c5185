/*
 * Collects Int values and runs the action currently held in the state each time the value is 0,
 * ignoring all other values.
 */
package unnamed

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

private class ZeroIndexEmitter(
    private val action: State<() -> Unit>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 0) {
            action.value()
        }
    }
}
