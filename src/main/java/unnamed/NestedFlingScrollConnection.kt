package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity

class NestedFlingScrollConnection(
    private val state: MutableFloatState,
    private val density: Density,
    private val onClose: () -> Unit,
    private val scope: FlingScope
) : NestedScrollConnection {
    // Upward scrolling first shrinks the accumulated offset, never below zero
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y

        return if (delta < 0 && state.readFloatState > 0f) {
            // With offset 30 and delta -50 the offset clamps to 0 and consumed is -30; the
            // remaining -20 stays for the child.
            val newOffset = (state.readFloatState + delta).coerceAtLeast(0f)
            val consumed = newOffset - state.readFloatState
            state.writeFloatState(newOffset)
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
            state.writeFloatState(state.readFloatState + delta)
            Offset(x = 0f, y = delta)
        } else {
            Offset.Zero
        }
    }

    /**
     * While the offset is positive, the whole velocity is claimed so the child gets none, and it
     * is passed to handleFling.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        return if (state.readFloatState > 0f) {
            handleFling(
                density,
                onClose,
                scope,
                state,
                available.y
            )
            available
        } else Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Runs handleFling with any velocity left after the child flung.
        if (state.readFloatState > 0f) {
            handleFling(
                density,
                onClose,
                scope,
                state,
                available.y
            )
        }
        return super.onPostFling(consumed, available)
    }
}
