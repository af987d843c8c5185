/*
 * Player listener that rewinds and pauses when playback ends, so the video can be replayed, and
 * writes each new video size into shared state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

class PlayerStateListener(
    private val player: Player,
    private val sizeState: MutableState<IntSize>,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) { player.seekTo(0); player.pause() }
    }
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        sizeState.value = IntSize(videoSize.width, videoSize.height)
    }
}
