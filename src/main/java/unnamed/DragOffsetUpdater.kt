/*
 * Turns each drag amount into a float offset in shared state, using a shared flag and start value
 * that persist across calls to know whether the pager is mid-scroll.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

// While the pager scrolls, the offset is taken relative to the value captured when scrolling began.
private class DragOffsetUpdater(
    private val pagerState: PagerState,
    private val wasScrolling: Ref.BooleanRef,
    private val startOffset: Ref.IntRef,
    private val floatState: MutableFloatState,
    private val offsetState: State<Int>
) : suspend (Float) -> Any {
    override suspend fun invoke(dragAmount: Float): Any {
        when {
            pagerState.isScrollInProgress -> {
                // Only the first call of a scroll captures the start, so later calls keep the same
                // base.
                if (!wasScrolling.element) {
                    wasScrolling.element = true
                    startOffset.element = readStateInt(offsetState)
                }
                // Example: start 100 and drag 30 gives 70.
                floatState.floatValue = startOffset.element - dragAmount
            }
            else -> {
                // Clearing the flag lets the next scroll capture a fresh start.
                wasScrolling.element = false
                floatState.floatValue = readStateInt(offsetState).toFloat()
            }
        }
        return Unit
    }
}

