/*
 * Suspending action that scrolls the list by the opposite of delta, then passes the timeline, the
 * position and the state holders to updateTimelineStates.
 */
package unnamed

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State

class LazyListScrollCoroutine(
    private val listState: LazyListState,
    private val delta: Float,
    private val timeline: VideoEditorViewModel.Timeline,
    private val positionMilli: Long,
    private val floatState1: MutableFloatState,
    private val floatState2: MutableFloatState,
    private val state1: State<Long>,
    private val state2: State<Long>,
    private val longState1: MutableLongState,
    private val longState2: MutableLongState,
    private val longState3: MutableLongState,
    private val state3: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>,
) {
    /**
     * scrollBy suspends until the scroll is done, so the states are updated only after the list
     * has moved.
     */
    suspend operator fun invoke(): Unit = listState
        .scrollBy(-delta)
        .run {
            updateTimelineStates(
                timeline = timeline,
                positionMilli = positionMilli,
                floatState1 = floatState1,
                floatState2 = floatState2,
                state1 = state1,
                state2 = state2,
                longState1 = longState1,
                longState2 = longState2,
                longState3 = longState3,
                state3 = state3,
            )
        }
}
