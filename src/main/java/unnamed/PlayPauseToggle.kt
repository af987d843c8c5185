package unnamed

import androidx.media3.exoplayer.ExoPlayer

/**
 * Toggles [player] between playing and paused.
 *
 * @param player the [ExoPlayer] instance used for play/pause toggling.
 */
class PlayPauseToggle(private val player: ExoPlayer) : Function0<Unit> {

    override fun invoke() {
        togglePlayback()
    }

    fun togglePlayback() {
        // Checks isPlaying, not playWhenReady, so a buffering player counts as not playing and
        // gets play().
        if (!player.isPlaying) {
            // isPlaying == false → start playback
            player.play()
        } else {
            // isPlaying == true → pause
            if (player.isPlaying) {
                player.pause()
            }
        }
    }
}
