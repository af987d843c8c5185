/*
 * Defers Video's media setup until the PlayerView has been laid out. On the first layout change it
 * detaches itself, loads the uri, enables play-when-ready, applies the crop scaling mode if asked,
 * sets the repeat mode from looping and prepares the player.
 */
package unnamed

import android.net.Uri
import android.view.View
import androidx.compose.ui.layout.ContentScale
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player.REPEAT_MODE_ALL
import androidx.media3.common.Player.REPEAT_MODE_OFF
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@OptIn(UnstableApi::class)
class PlayOnLayoutListener(
    private val player: ExoPlayer,
    private val uri: Uri,
    private val scale: ContentScale,
    private val looping: Boolean,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so later layouts do not reload the media item; each deferred setup
        // registers a fresh listener.
        v.removeOnLayoutChangeListener(this)
        player.setMediaItem(MediaItem.fromUri(uri))

        player.playWhenReady = true
        if (scale == ContentScale.Crop) {
            player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        }

        player.repeatMode = if (looping) REPEAT_MODE_ALL else REPEAT_MODE_OFF
        player.prepare()
    }
}
