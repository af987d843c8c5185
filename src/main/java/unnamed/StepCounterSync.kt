package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation

// Moves the counter one step toward the current value and reports the direction.
private class StepCounterSync(
    private val counter: MutableIntState,
    private val lambdaState: State<(Int) -> Unit>
) : Function2<Int, Continuation<Unit>, Any> {
    /**
     * Moves at most one step per call, so a gap of 3 takes three calls to close.
     */
    override fun invoke(current: Int, cont: Continuation<Unit>): Any {
        when {
            current < readMutableInt(counter) -> {
                // The callback hears the direction before the counter changes.
                readLambda(lambdaState).invoke(-1)
                setIntState2(counter, readMutableInt(counter) - 1)
            }
            current > readMutableInt(counter) -> {
                readLambda(lambdaState).invoke(1)
                setIntState2(counter, readMutableInt(counter) + 1)
            }
            else -> Unit
        }
        return Unit
    }
}
