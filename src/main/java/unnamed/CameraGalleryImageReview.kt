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
    LaunchedEffect(Unit) {
        if (saveAutomatically) onSaveImage()
    }
    val anchor = LocalView.current
    Column(modifier) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Image(
                painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.clickable(onClick = onBack),
            )
            Spacer(Modifier.weight(1f))
            Text(stringResource(R.string.editButtonText), color = Color.Black, modifier = Modifier.clickable(onClick = onPickImage))
        }
        AndroidView(
            factory = { ImageView(it) },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            // Glide shows a video by its first frame.
            update = { view -> Glide.with(view).load(bitmapSupplier?.invoke() ?: uri).into(view) },
        )
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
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
