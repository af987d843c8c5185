/*
 * A collector that ignores each emitted value and sends a Seek to the time held in elapsedState,
 * reading both states at emit time.
 */
package unnamed

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class StateSettingCollector(
    private val callbackState: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>,
    private val elapsedState: State<Long>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        callbackState.value.invoke(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Seek(elapsedState.value))
    }
}
