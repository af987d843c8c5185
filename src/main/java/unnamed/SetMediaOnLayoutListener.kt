/*
 * Acts as a one-shot layout listener: on the first layout change it sees, it unregisters itself,
 * sets the uri as the media item, turns on play-when-ready and prepares the player.
 */
package unnamed

import android.net.Uri
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

class SetMediaOnLayoutListener(private val player: ExoPlayer, private val uri: Uri) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener first keeps later layouts from loading the media again.
        view.removeOnLayoutChangeListener(this)
        player.setMediaItem(MediaItem.fromUri(uri))
        player.playWhenReady = true
        player.prepare()
    }
}
