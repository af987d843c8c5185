/*
 * Shows a captured shot for review between a top row (back, edit) and a bottom row (save, share),
 * with the shot filling the height left between them. Glide draws the picture into an ImageView,
 * from the supplied bitmap when there is one and otherwise from uri. For a video, an ExoPlayer
 * built per uri plays it in a PlayerView stacked over that image. Taps go out unchanged through
 * the callbacks, except share, which also passes the hosting view.
 */
package unnamed

import com.solvavan.riza.R

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.Image
import com.bumptech.glide.Glide
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.DisposableEffect
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.solvavan.riza.app.camera.gallery.CameraGalleryImagePlayerDisposable
import com.solvavan.riza.app.camera.gallery.CameraGalleryImagePlayerListener

/**
 * The camera's review of a shot (CameraGalleryImageFragment): back and edit on top, the shot (the
 * bitmap handed over with it, else the picture or video at uri), save and share below. A shot opened with
 * saveAutomatically is saved once when it shows; save is off while the storage permission is asked.
 */
@Composable
fun CameraGalleryImage(
    uri: Uri,
    isVideo: Boolean,
    onBack: () -> Unit,
    onPickImage: () -> Unit,
    onSaveImage: () -> Unit,
    onPreviewClick: (View) -> Unit,
    modifier: Modifier = Modifier,
    bitmapSupplier: (() -> Bitmap)? = null,
    storagePermissionPending: Boolean = false,
    saveAutomatically: Boolean = false,
) {
    // Keyed on Unit, so it runs once when the screen enters composition and not on recompositions;
    // leaving and re-entering composition would call onSaveImage again.
    LaunchedEffect(Unit) {
        if (saveAutomatically) onSaveImage()
    }
    // The Android view hosting this composition, handed to onPreviewClick when share is tapped.
    val anchor = LocalView.current
    Column(modifier) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Image(
                painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.clickable(onClick = onBack),
            )
            // The weighted spacer takes the row's free width and pushes edit to the far end; the
            // bottom row does the same for share.
            Spacer(Modifier.weight(1f))
            Text(stringResource(R.string.editButtonText), color = Color.Black, modifier = Modifier.clickable(onClick = onPickImage))
        }
        // weight(1f) gives the preview all the height the two rows leave, and the Box lets the
        // player sit on top of the image.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            AndroidView(
                factory = { ImageView(it) },
                modifier = Modifier.fillMaxSize(),
                // Glide shows a video by its first frame.
                update = { view -> Glide.with(view).load(bitmapSupplier?.invoke() ?: uri).into(view) },
            )
            if (isVideo) {
                // A video plays over its first frame (a tap pauses or plays), through the listener and release.
                val context = LocalContext.current
                val isPlaying = remember { mutableStateOf(false) }
                // Keyed on uri, so a new uri builds a new player; the DisposableEffect below is
                // keyed on the player, so the old player's effect is disposed when that happens.
                val player = remember(uri) {
                    ExoPlayer.Builder(context).build().apply {
                        addListener(CameraGalleryImagePlayerListener(isPlaying))
                        setMediaItem(MediaItem.fromUri(uri))
                        prepare()
                        playWhenReady = true
                    }
                }
                DisposableEffect(player) { CameraGalleryImagePlayerDisposable(player) }
                // With the built-in controller off, a click toggles play and pause by the
                // isPlaying state the listener keeps, and update attaches whichever player is
                // current.
                AndroidView(
                    factory = { PlayerView(it).apply { useController = false } },
                    modifier = Modifier.fillMaxSize().clickable { if (isPlaying.value) player.pause() else player.play() },
                    update = { it.player = player },
                )
            }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            // Save is disabled while storagePermissionPending is true, but the saveAutomatically
            // effect still calls onSaveImage regardless of it.
            Text(
                stringResource(R.string.save),
                color = Color.Black,
                modifier = Modifier.clickable(enabled = !storagePermissionPending, onClick = onSaveImage),
            )
            Spacer(Modifier.weight(1f))
            Text(stringResource(R.string.share), color = Color.Black, modifier = Modifier.clickable { onPreviewClick(anchor) })
        }
    }
}
