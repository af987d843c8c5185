/*
 * Turns the first-visible-item offset into a snapshot flow and keeps only the emissions made while
 * the list is scrolling. ScrollOffsetCollector turns each one into a Seek intent. The call
 * suspends until its coroutine is cancelled.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

suspend fun ScrollOffsetTracker(
    listState: LazyListState,
    itemSpan: Float,
    timeline: VideoEditorViewModel.Timeline,
    callbackState: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>
) {
    // snapshotFlow re-reads the offset when the state it read changes and emits only distinct
    // values.
    val rawOffsetFlow = snapshotFlow {
        readScrollOffset(listState)
    }
    ScrollOffsetFlow(rawOffsetFlow, listState).collect(
        ScrollOffsetCollector(listState, itemSpan, timeline, callbackState)
    )
}

private fun readScrollOffset(listState: LazyListState): Int = listState.firstVisibleItemScrollOffset
