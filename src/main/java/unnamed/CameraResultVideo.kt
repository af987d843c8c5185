/*
 * Plays a recorded video on a loop under a back button, with edit, save and share text below and a
 * status label that shows briefly. One ExoPlayer is built for each videoUri; it loops, starts by
 * itself, and is handed to the effect that ends with the composable. One listener sets
 * firstFrameShown, which takes down the bitmap laid over the video. A second listener gets the
 * play-state holder that drives the paused overlay.
 */
package unnamed

import com.solvavan.riza.R
import com.solvavan.riza.app.camera.i.CameraIResultVideoPlayerDisposable
import com.solvavan.riza.app.camera.i.CameraIResultVideoPlayerListener

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.delay

/**
 * Camera-I's result of a recorded video (CameraIResultVideoFragment): back on top, the video
 * playing in a loop (the picture handed over with it covers it until the first frame shows; a tap
 * pauses or plays, the play mark shows while paused), each new status message for two seconds,
 * and edit, save and share below. Save is off while the storage permission is asked.
 */
@Composable
fun CameraResultVideo(
    videoUri: Uri,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onRequestPermission: () -> Unit,
    statusMessage: String?,
    shareCount: Int,
    onShare: (View) -> Unit,
    modifier: Modifier = Modifier,
    sharedBitmap: (() -> Bitmap)? = null,
    permissionPending: Boolean = false,
) {
    val context = LocalContext.current
    val anchor = LocalView.current
    // The holder itself, not just its value, is kept because it is passed to the player listener
    // below; isPlaying only reads it.
    val isPlayingState = remember { mutableStateOf(false) }
    val isPlaying by isPlayingState
    var firstFrameShown by remember { mutableStateOf(false) }
    // Keyed on videoUri, so a new URI builds a new player, and the DisposableEffect keyed on
    // player restarts with it.
    val player = remember(videoUri) {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ALL
            addListener(CameraIResultVideoPlayerListener(isPlayingState))
            addListener(object : Player.Listener {
                // This fires once real frames reach the view, so the handed-over bitmap stays up
                // until then.
                override fun onRenderedFirstFrame() {
                    firstFrameShown = true
                }
            })
            setMediaItem(MediaItem.fromUri(videoUri))
            prepare()
            // Playback starts as soon as prepare() finishes, with no tap needed.
            playWhenReady = true
        }
    }
    DisposableEffect(player) { CameraIResultVideoPlayerDisposable(player) }
    val label = remember { mutableStateOf<String?>(null) }
    var showLabel by remember { mutableStateOf(false) }
    // Keyed on the message, so a new message cancels the pending delay and restarts the count. For
    // example, A at 0 s and B at 1 s means B shows until 3 s. A null or blank message leaves the
    // label as it is.
    LaunchedEffect(statusMessage) {
        if (!statusMessage.isNullOrBlank()) {
            // The text is never cleared, so the label still has its words while it fades out.
            label.value = statusMessage
            showLabel = true
            delay(2000L)
            showLabel = false
        }
    }
    Column(modifier) {
        Row(Modifier.fillMaxWidth().statusBarsPadding().padding(16.dp)) {
            Image(
                painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.clickable(onClick = onBack),
                colorFilter = ColorFilter.tint(Color.White),
            )
        }
        // Weight 1 gives the video all the height left between the top and bottom rows.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            AndroidView(
                factory = { PlayerView(it).apply { useController = false } },
                modifier = Modifier.fillMaxSize().clickable { if (player.isPlaying) player.pause() else player.play() },
                update = { it.player = player },
            )
            if (!firstFrameShown) {
                // sharedBitmap is a function and is called again on each recomposition while the
                // cover shows.
                sharedBitmap?.let { Image(it().asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize()) }
            }
            // isPlayingState starts false, so the paused overlay also shows until the player first
            // reports playing.
            androidx.compose.animation.AnimatedVisibility(!isPlaying, Modifier.fillMaxSize(), content = CameraResultVideoSingletons.resultVideoLambda)
            // Remembered without a key, the label keeps the same holder and reads its current
            // value when it composes.
            val labelContent = remember { CameraResultVideoLabel(label) }
            androidx.compose.animation.AnimatedVisibility(showLabel, Modifier.align(Alignment.Center)) {
                with(labelContent) { Content() }
            }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.editButtonText), color = Color.White, modifier = Modifier.clickable(onClick = onSave))
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(R.string.save),
                color = Color.White,
                modifier = Modifier.clickable(enabled = !permissionPending, onClick = onRequestPermission),
            )
            // Share appears only when shareCount is above zero; onShare gets the host View as its
            // anchor.
            if (shareCount > 0) {
                Spacer(Modifier.weight(1f))
                Text(stringResource(R.string.share), color = Color.White, modifier = Modifier.clickable { onShare(anchor) })
            }
        }
    }
}
