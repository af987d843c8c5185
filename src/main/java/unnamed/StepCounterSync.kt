/*
 * Brings the counter one step closer to each incoming value per call, and reads the callback from
 * state on every call so the newest one is used.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

// Moves the counter one step toward the current value and reports the direction.
private class StepCounterSync(
    private val counter: MutableIntState,
    private val lambdaState: State<(Int) -> Unit>
) : suspend (Int) -> Unit {
    override suspend fun invoke(current: Int) {
        when {
            current < counter.intValue -> {
                // Example: counter 5 and current 3 reports -1 and leaves 4, so a further call is
                // needed to reach 3.
                lambdaState.value.invoke(-1)
                counter.intValue = counter.intValue - 1
            }
            current > counter.intValue -> {
                lambdaState.value.invoke(1)
                counter.intValue = counter.intValue + 1
            }
            else -> Unit
        }
    }
}
