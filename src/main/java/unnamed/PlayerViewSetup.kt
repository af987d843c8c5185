package unnamed

import android.net.Uri
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * Attaches [player] to a [PlayerView] that has no player yet and starts
 * playing [uri] once the view is laid out.
 *
 * @param player the [ExoPlayer] that will be attached.
 * @param uri    the media URI loaded into the player.
 */
class PlayerViewSetup(
    private val player: ExoPlayer,
    private val uri: Uri
) : Function1<PlayerView, Unit> {

    override fun invoke(p1: PlayerView) {
        attachPlayer(p1)
    }

    fun attachPlayer(view: PlayerView) {
        // A view that already has a player keeps it, so repeated calls don't reset the media.
        if (view.player != null) return

        view.player = player

        // One-shot listener that starts the media on the next layout pass.
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener passes itself so it can be removed after the first layout change.
                viewLifecycle(v, this, player, uri)
            }
        }
        // Start right away if the view is already laid out; otherwise wait
        // for its layout pass.
        if (view.isLaidOut && !view.isLayoutRequested) {
            setupMediaItem(player, uri)
        } else {
            view.addOnLayoutChangeListener(listener)
        }
    }

    private fun viewLifecycle(view: View, listener: View.OnLayoutChangeListener,
                              player: ExoPlayer, uri: Uri) {
        // Removing it first keeps later layout changes from reloading the media.
        view.removeOnLayoutChangeListener(listener)
        setupMediaItem(player, uri)
    }

    private fun setupMediaItem(player: ExoPlayer, uri: Uri) {
        // setMediaItem replaces whatever item the player had.
        player.setMediaItem(MediaItem.fromUri(uri))
        player.playWhenReady = true
        // playWhenReady is set before prepare, so playback starts as soon as the media is ready.
        player.prepare()
    }
}
