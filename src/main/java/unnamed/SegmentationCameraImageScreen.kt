/*
 * Shows a picked photo for cutting out with a shape frame over it, and turns a tap on "Cut out"
 * into an Action.Taken for the view model. The photo is decoded off the main thread, downsampled
 * to at most 2048 pixels on its long side. The frame measured over the photo is kept in local
 * state. The screen drains the view model's events: errors and "nothing detected" become messages,
 * a new item moves on and a locked shape opens the pro page. Each event is then acknowledged with
 * ConsumeEvent.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvavan.riza.R
import java.io.FileNotFoundException
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SegmentationCameraViewModel.Action
import unnamed.SegmentationCameraViewModel.Screen.Event

/**
 * The cut-out camera's photo cut-out: the picked photo under the shape frame, with the shape,
 * outline and colour menus. "Cut out" sends the photo and the frame to the view model as a shot;
 * its new work goes on to the works list ([next]). A locked shape opens the pro page ([edit]).
 */
@Composable
fun showScreen(
    back: () -> Unit,
    uiState: SegmentationCameraViewModel.Screen,
    onAction: (Action) -> Unit,
    cutoutUri: Uri,
    next: () -> Unit,
    pick: () -> Unit,
    edit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val messageHost = LocalMessageHost.current
    // Keyed on the events object, so the loop restarts only when the state hands over a different
    // one.
    LaunchedEffect(uiState.events) {
        for (event in uiState.events) {
            when (event) {
                is Event.Error -> messageHost.showError(event.throwable)
                // Only a message is shown here, so the user stays on this screen to change the
                // shape or the photo.
                Event.DetectedNothing -> messageHost.showMessage(R.string.nothing_detected)
                is Event.NewItem -> next()
                is Event.ProShape -> edit()
            }
            // This runs after every branch, including next() and edit(), so each event is
            // acknowledged exactly once.
            onAction(Action.ConsumeEvent(event))
        }
    }
    // The value starts as null and reloads whenever cutoutUri changes; null also means the photo
    // could not be read, which keeps the spinner up and the cut-out button disabled.
    val photo by produceState<Bitmap?>(null, cutoutUri) { value = loadPhoto(context, cutoutUri) }
    // The frame stays Rect.Zero until cameraShapePreview reports one through its callback.
    val frame = remember { mutableStateOf(Rect.Zero) }

    fun cutOut() {
        val bitmap = photo ?: return
        // A missing photo, an unmeasured frame or a cut-out already generating makes the tap do
        // nothing, so repeated taps cannot send a second shot.
        if (frame.value == Rect.Zero || uiState.generating) return
        // The last argument is the photo's long side, for example 2048 for a 2048×1536 bitmap.
        onAction(Action.Taken({ bitmap }, frame.value.toAndroidRectF(), max(bitmap.width, bitmap.height)))
    }

    Column(modifier = modifier.background(Color.Black)) {
        Row(
            modifier = Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.statusBars.only(WindowInsetsSides.Top)).padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Closing and changing the photo are both disabled while generating, so the screen
            // cannot be left mid cut-out this way.
            Button(iconRes = R.drawable.ic_close, textRes = R.string.close, shape = CircleShape, modifier = Modifier.clickable(enabled = !uiState.generating, onClick = back))
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.segmentation_camera_change_photo),
                color = Color.White,
                fontSize = 13.sp,
                modifier = Modifier.clickable(enabled = !uiState.generating, onClick = pick).padding(8.dp),
            )
        }
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            val bitmap = photo
            if (bitmap != null) {
                // The frame is measured on a box of the photo's own shape, so its fractions are
                // fractions of the photo.
                Box(modifier = Modifier.aspectRatio(bitmap.width.toFloat() / bitmap.height)) {
                    Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, contentScale = ContentScale.FillBounds, modifier = Modifier.matchParentSize())
                    cameraShapePreview(uiState.shape, { frame.value = it }, 0.5f, Modifier.matchParentSize())
                }
            }
            // One spinner covers both the decoding of the photo and the generating of the cut-out.
            if (photo == null || uiState.generating) {
                CircularProgressIndicator(modifier = Modifier.size(32.dp), color = Color.White)
            }
        }
        Column(modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)).windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))) {
            // This is the inline content overload, not the bottom sheet; all its pickers are
            // disabled while generating.
            ShapeMenu(uiState.isPro, uiState.shape, uiState.border, Color(uiState.borderColor), onAction, Modifier.fillMaxWidth(), !uiState.generating)
            Text(
                text = stringResource(R.string.segmentation_camera_cut_out),
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 16.dp)
                    .background(Color(0xFFE0C3D8), RoundedCornerShape(24.dp))
                    .clickable(enabled = photo != null && !uiState.generating) { cutOut() }
                    .padding(horizontal = 48.dp, vertical = 12.dp),
            )
        }
    }
}

/** The photo, at most 2048 pixels on its long side; null when it cannot be read. */
private suspend fun loadPhoto(context: Context, uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
    try {
        // The first pass reads only the image size, so a second stream has to be opened for the
        // real decode.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // The sample doubles until the long side fits: 4000×3000 gives 4000 > 2048, so 2, then
        // 2000 fits, decoding about 2000×1500. If the size pass read nothing, the sample stays 1.
        while (max(bounds.outWidth, bounds.outHeight) / sample > 2048) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        // The result is null when the resolver gives no stream or the decode fails.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: FileNotFoundException) {
        // A missing file or a refused read gives null instead of an exception; other exceptions
        // still propagate to the caller.
        null
    } catch (e: SecurityException) {
        null
    }
}
