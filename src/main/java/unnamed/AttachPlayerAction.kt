/*
 * Attaches the player to a PlayerView and starts the uri playing, right away if the view is
 * already laid out, or else after its next layout.
 */
package unnamed

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class AttachPlayerAction(private val player: ExoPlayer, private val uri: Uri) :
    (PlayerView) -> Unit {
    override fun invoke(v: PlayerView) {
        // Returns early if the view already holds any player, so the media is not set a second
        // time.
        if (v.player != null) return
        v.player = player
        if (v.isLaidOut && !v.isLayoutRequested) {
            player.setMediaItem(
                MediaItem.fromUri(uri)
            )
            player.playWhenReady = true
            player.prepare()
        } else {
            v.addOnLayoutChangeListener(SetMediaOnLayoutListener(player, uri))
        }
    }
}
