/*
 * Builds Camera-I's import screen from two view-model screens: the image screen supplies the
 * picked uri, the save state and the live-photo flag, and the palette screen supplies the
 * categories, items and selected palette. A filtered preview bitmap is produced off the main
 * thread from the uri, the measured preview size and the palette, then shown in an ImageView. Taps
 * become actions on the two screens or calls to onBack and onSave. The preview size is kept here
 * because it both sizes the bitmap's decoding and is passed to onSave.
 */
package unnamed

import com.solvavan.riza.R

import android.graphics.Bitmap
import android.util.Size
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.solvavan.riza.app.camera.i.PaletteCategories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Camera-I's import (CameraIImageFragment): back and save on top, the picked picture or video
 * (a video by its first frame) drawn with the filters its save applies (FilterFactory.buildFaceFilters),
 * with, for a video, the switch that saves it as a live photo, then
 * the palette categories and the selected category's palettes. Save passes the preview's size
 * (the size the video's effects are laid out in); it is off while saving.
 */
@Composable
fun CameraIImageContent(
    image: CameraIImageViewModel.Screen,
    palettes: CameraIViewModel.Screen,
    onBack: () -> Unit,
    onSave: (IntSize?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val onPaletteAction = palettes.onAction
    // Null until the preview Box is first measured; until then no bitmap is made and a save tap
    // passes null to onSave.
    var previewSize by remember { mutableStateOf<IntSize?>(null) }
    val saving = image.saveState == CameraIImageViewModel.Screen.SaveState.Saving
    val context = LocalContext.current
    // Restarts whenever the uri, the preview size, the palette or its config changes, cancelling
    // the previous run. The state outlives a restart, so an early return below keeps the previous
    // bitmap on screen instead of clearing it.
    val picture by produceState<Bitmap?>(null, image.image, previewSize, palettes.palette, palettes.paletteConfig) {
        val uri = image.image ?: return@produceState
        val size = previewSize ?: return@produceState
        value = withContext(Dispatchers.IO) {
            try {
                // Loads the bitmap at the preview's measured size and fits it the way the
                // ImageView does, then filters it; a 1080×1500 Box, for example, gives Size(1080,
                // 1500). Only an IllegalStateException is caught, which turns the picture into
                // null; any other exception propagates out of the producer.
                loadBitmap(context, uri, Size(size.width, size.height), scaleType = ImageView.ScaleType.FIT_CENTER)
                    ?.let { it.applyFilter(context, FilterFactory.buildFaceFilters(image.emptyCameraScreen, palettes, it, null, { 0.0 }, false)) }
            } catch (e: IllegalStateException) {
                null
            }
        }
    }
    Column(modifier.background(Color.Black).statusBarsPadding().navigationBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.clickable(onClick = onBack),
                colorFilter = ColorFilter.tint(Color.White),
            )
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(R.string.save),
                color = if (saving) Color.White.copy(alpha = 0.5f) else Color.White,
                modifier = Modifier.clickable(enabled = !saving && image.image != null) { onSave(previewSize) },
            )
        }
        // Each new size is written to previewSize, which restarts the bitmap producer, so a
        // resized preview is reloaded at its new size.
        Box(Modifier.weight(1f).fillMaxWidth().onSizeChanged { previewSize = it }) {
            image.image?.let {
                AndroidView(
                    factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.FIT_CENTER } },
                    modifier = Modifier.fillMaxSize(),
                    update = { view -> view.setImageBitmap(picture) },
                )
            }
            if (saving) {
                CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
            }
        }
        // The live-photo switch appears only for videos; it shows the screen's flag and sends each
        // change as an action rather than keeping state itself.
        if (image.isVideo) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.live_photo), color = Color.White, fontSize = 13.sp)
                Spacer(Modifier.weight(1f))
                Switch(
                    checked = image.saveVideoAsLivePhoto,
                    onCheckedChange = { image.onAction(CameraIImageViewModel.Action.ChangeSaveVideoAsLivePhoto(it)) },
                )
            }
        }
        // A fresh list state is remembered at this call site; category clicks and the scroll
        // report both go to the palette screen as actions.
        PaletteCategories(
            rememberLazyListState(),
            palettes.palettes.categories,
            palettes.palettes.loadMoreCategories,
            palettes.palettes.selectedCategoryId,
            { onPaletteAction(CameraIViewModel.Action.Item.ClickCategory(it)) },
            palettes.palettes.scrollToCategoryId,
            { onPaletteAction(CameraIViewModel.Action.Item.CategoryScrolled) },
            Modifier.fillMaxWidth().padding(vertical = 12.dp),
        )
        LazyRow(
            Modifier.fillMaxWidth().padding(bottom = 24.dp),
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // Items are keyed by id, so ids must be unique within the list; the selected palette's
            // name is full white and the rest are half transparent.
            items(palettes.palettes.items, key = { it.id }) { item ->
                Text(
                    text = item.name,
                    modifier = Modifier.clickable { onPaletteAction(CameraIViewModel.Action.Item.ClickItem(item)) },
                    color = if (item.id == palettes.palette?.id) Color.White else Color.White.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                )
            }
        }
    }
}
