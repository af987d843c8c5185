package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

class NestedFlingScrollConnection(
    private val state: MutableFloatState,
    private val density: Density,
    private val onClose: () -> Unit,
    private val scope: CoroutineScope
) : NestedScrollConnection {
    // Upward scrolling first shrinks the accumulated offset, never below zero
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y

        return if (delta < 0 && state.floatValue > 0f) {
            // With offset 30 and delta -50 the offset clamps to 0 and consumed is -30; the
            // remaining -20 stays for the child.
            val newOffset = (state.floatValue + delta).coerceAtLeast(0f)
            val consumed = newOffset - state.floatValue
            state.floatValue = newOffset
            Offset(x = 0f, y = consumed)
        } else {
            Offset.Zero
        }
    }

    // Downward drag left over by the user is added to the offset
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val delta = available.y

        // Only user drags grow the offset; downward scroll from a fling is left to others.
        return if (delta > 0 && source == NestedScrollSource.UserInput) {
            state.floatValue = state.floatValue + delta
            Offset(x = 0f, y = delta)
        } else {
            Offset.Zero
        }
    }

    /**
     * While the offset is positive, the whole velocity is claimed so the child gets none, and it
     * is passed to settleOrDismiss.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        return if (state.floatValue > 0f) {
            settleOrDismiss(
                density = density,
                onDismiss = onClose,
                scope = scope,
                state = state,
                velocity = available.y,
            )
            available
        } else Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Runs settleOrDismiss with any velocity left after the child flung.
        if (state.floatValue > 0f) {
            settleOrDismiss(
                density = density,
                onDismiss = onClose,
                scope = scope,
                state = state,
                velocity = available.y,
            )
        }
        return super.onPostFling(consumed, available)
    }
}
