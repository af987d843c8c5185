/*
 * Forwards each scrolling flag as a Scrub intent through the callback that callbackState holds at
 * emit time, so a replaced callback takes effect without re-collecting.
 */
package unnamed

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class ScrollingStateCollector(
    private val callbackState: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        callbackState.value.invoke(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Scrub(value))
    }
}
