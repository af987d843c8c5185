package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent

/**
 * The editor timeline's scroll position as the view model's seek (ScrollOffsetCollector, as the
 * timeline's ScrollOffsetTracker hands it on): one item a second, held at the video's duration.
 */
class TimelineScrollSeekTest {
    @Test
    fun scrollPositionSeeksWithinTheDuration() = runBlocking {
        val sent = mutableListOf<PlaybackIntent>()
        val onIntent = mutableStateOf<(PlaybackIntent) -> Unit>({ sent += it })
        // Item 2, half of a 101 px item scrolled: 2.5 s.
        ScrollOffsetCollector(LazyListState(2, 50), 101f, VideoEditorViewModel.Timeline(durationMilli = 10_000L), onIntent)
            .emit(50)
        // Item 3 and a half of a 3.4 s video: held at 3.4 s.
        ScrollOffsetCollector(LazyListState(3, 50), 101f, VideoEditorViewModel.Timeline(durationMilli = 3_400L), onIntent)
            .emit(50)
        assertEquals(listOf(TimelineIntent.Seek(2_500L), TimelineIntent.Seek(3_400L)), sent)
    }
}
