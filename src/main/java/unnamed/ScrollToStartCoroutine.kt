package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Coroutine Action to scroll the grid to the top.
 */
suspend fun scrollToStart(state: LazyGridState) {
    // Jumps to index 0 without animating; suspends until the jump is applied.
    state.scrollToItem(0)
}
