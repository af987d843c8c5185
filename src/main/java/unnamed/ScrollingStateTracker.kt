/*
 * Watches isScrollInProgress through a snapshot flow and sends a Scrub intent with the current
 * flag when collection starts and on every change. The call suspends until its coroutine is
 * cancelled.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

suspend fun ScrollingStateTracker(
    listState: LazyListState,
    callbackState: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>
) {
    snapshotFlow {
        isScrolling(listState)
    }.collect(ScrollingStateCollector(callbackState))
}

private fun isScrolling(listState: LazyListState): Boolean = listState.isScrollInProgress
