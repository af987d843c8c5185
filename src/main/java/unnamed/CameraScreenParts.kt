package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.bumptech.glide.Glide
import com.solvavan.riza.R
import com.solvavan.riza.presentation.camera.CameraViewModel
import com.solvavan.riza.app.camera.i.TakeButton

/*
 * The parts of the camera screen that the fragment's Camera composable lays out
 * (app/camera/CameraComposables.kt) and that no other file holds: the preview frame, its overlay,
 * the top bar, the options under the preview (mode, filter and face-sticker panels, shutter), the
 * permission tip, the guide and the promotion dialog. They read the view model's
 * CameraFilterState and call its callbacks.
 */

/** The aspect ratios the top bar steps through; the view model names 3:4, 1:1 and 9:16. */
private val cameraAspectRatios = listOf(0.75f, 1.0f, 0.5625f)

/**
 * The frame of the preview: the area of the given ratio, topOffset pixels below the top, that the
 * camera view shows through. With the multi-lens option on, a second frame marks the other lens.
 */
@Composable
fun CameraDualPreview(
    topOffset: () -> Int,
    aspectRatio: Float,
    modifier: Modifier = Modifier,
    options: ScreenMenuOptions,
) {
    Box(modifier.offset { IntOffset(0, topOffset()) }.aspectRatio(aspectRatio)) {
        if (options.isMultiLensOn) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .fillMaxWidth(0.3f)
                    .aspectRatio(aspectRatio)
                    .border(2.dp, Color.White, RoundedCornerShape(6.dp))
            )
        }
    }
}

/**
 * Over the preview: the reference lines (thirds) when they are on and its grids'
 * stage message while a multi-shot grid is on. A tap on the preview calls onPreviewAction.
 */
@Composable
fun CameraPreviewOverlay(
    state: CameraViewModel.CameraFilterState,
    onPreviewAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier.clickable(onClick = onPreviewAction)) {
        CameraFillLightFrame(state, Modifier.fillMaxSize())
        if (state.menu.capturingConfig.guidesOn) {
            CameraReferenceLines(Modifier.fillMaxSize())
        }
        CameraGridsStageOverlay(state.grids, Modifier.fillMaxSize())
    }
}

/**
 * The bar above the preview: close, the aspect ratio, the reference lines, the multi-shot grids and
 * the facing, on a dark band; under it, while the options are expanded (the options entry of the
 * CameraOptions), CameraTopOptions (timer, mute, mirror,
 * multi-lens, capture modes, the stamp and the screen filter). The settings stay as they are while
 * a capture is busy (the view model ignores them).
 */
@Composable
fun CameraTopBar(
    state: CameraViewModel.CameraFilterState,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val options = state.menu.capturingConfig
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().height(50.dp).background(Color(0x80000000)).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CameraBarButton(stringResource(R.string.close), onClick = onClose)
            val ratio = cameraAspectRatios.indexOf(state.aspectRatio).coerceAtLeast(0)
            CameraBarButton(
                stringResource(R.string.camera_ratio, stringResource(cameraRatioLabels[ratio]))
            ) { state.onChangeAspectRatio(cameraAspectRatios[(ratio + 1) % cameraAspectRatios.size]) }
            CameraBarButton(
                stringResource(if (options.guidesOn) R.string.camera_grid_on else R.string.camera_grid_off)
            ) { state.menu.onUpdateOptions(options.copy(guidesOn = !options.guidesOn)) }
            // multi-shot grids (s9-cami): off, then two shots side by side, two or three one above the
            // other; while on, the stage message over the preview tells the shots taken.
            if (options.gridsAvailable) {
                CameraBarButton(stringResource(R.string.cameraGrids)) {
                    state.menu.onUpdateOptions(options.copy(startImageIndex = (options.startImageIndex + 1) % 4))
                }
            }
            CameraBarButton(stringResource(R.string.switch_camera), onClick = state.onToggleFacing)
        }
        if (state.menu.showTopOptions) {
            CameraTopOptions(
                options,
                state.menu.onUpdateOptions,
                state.menu.onUpdateOptions,
                { state.menu.onChangeShowTimestamps(state.menu.overlayPanel == null) },
                Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
                enabled = !state.captureState.isBusy(),
            )
        }
    }
}

/**
 * The labels of the options under the preview: the dimmed option colour (its top
 * options'), as they lie on the light ground under the preview.
 */
private val cameraOptionLabel = Color(0xFF606066)

private val cameraRatioLabels = listOf(R.string.camera_ratio_3_4, R.string.camera_ratio_1_1, R.string.camera_ratio_9_16)

@Composable
private fun CameraBarButton(text: String, color: Color = Color.White, onClick: () -> Unit) {
    Text(
        text,
        Modifier.clickable(onClick = onClick).padding(vertical = 8.dp),
        color = color,
        fontSize = 12.sp,
    )
}

/**
 * The options under the preview: the filter or face-sticker panel when one is shown, the row of
 * the filter button, the shutter, the face-sticker button, the face-sticker gallery and Camera-I
 * (onMore), and the capture modes.
 */
@Composable
fun CameraOptionsBackground(
    state: CameraViewModel.CameraFilterState,
    onFilterGalleryToggle: () -> Unit,
    onShutterClick: () -> Unit,
    modifier: Modifier = Modifier,
    onMore: () -> Unit,
) {
    Column(modifier, verticalArrangement = Arrangement.Bottom) {
        val panel = state.currentFilters()
        if (panel != null) {
            CameraFilterPanel(panel, state.appliedFilter?.key)
        }
        // The stamp list: its clear item, then its two categories and the stamps; it
        // belongs to the option row (panel 0, where CameraOptions has the entry to the top options).
        state.menu.overlayPanel?.takeIf { state.menu.selectedTopTab == 0 }?.let { stamps ->
            timestampClear(stamps.selectedOverlay == null, Modifier.clickable { stamps.onItemClick(null) })
            TimestampRow(stamps.timestampPanelState(), TimestampOptions.TimestampOption(stamps.type, stamps.selectedOverlay?.id ?: -1L))
        }
        CameraOptions(state, Modifier.fillMaxWidth())
        CameraOptionButtons(state)
        Row(
            Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CameraBarButton(stringResource(R.string.filter), cameraOptionLabel) {
                // The filter panel opens with the intensity of the applied filter (CameraOptions' tab 4),
                // in the face-sticker panel's place (the screen shows one panel).
                if (!state.filtersShown) state.onToggleFilters2(false)
                state.onToggleFilters(!state.filtersShown)
                state.menu.onUpdateMenuState(if (state.filtersShown) 0 else 4)
            }
            CameraBarButton(stringResource(R.string.camera_face_stickers), cameraOptionLabel) {
                // It opens in the filter panel's place, which closes as the Filter button closes it.
                if (!state.filters2Shown && state.filtersShown) {
                    state.onToggleFilters(false)
                    state.menu.onUpdateMenuState(0)
                }
                state.onToggleFilters2(!state.filters2Shown)
            }
            val shutter = stringResource(R.string.camera_shutter)
            // The shutter (its live photo progress while a live photo is taken); while a video
            // records, the recording controls in its place: the time and the stop, over the
            // recording's longest time (captureTimeout's two minutes).
            if (state.capturingMode == CameraScreenMode.Video && state.captureState == CaptureState.TakingVideo) {
                CameraTakingVideo(onShutterClick, state.captureState, 120000, Modifier.semantics { contentDescription = shutter })
            } else {
                TakeButton(state.capturingMode, state.captureState, onShutterClick, Modifier.semantics { contentDescription = shutter })
            }
            CameraBarButton(stringResource(R.string.camera_face_sticker_gallery), cameraOptionLabel, onFilterGalleryToggle)
            CameraBarButton(stringResource(R.string.camera_more), cameraOptionLabel, onMore)
        }
        Row(
            Modifier.fillMaxWidth().padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The mode row (photo or video; a tap on the other mode switches). Its live
            // photo switch lies in the top bar (CameraITopAppBar), which Camera-I shows, not this camera
            // (this camera's bar holds ratio, grid lines, grids and facing): its label stays here. Its white
            // and grey labels lie on a dark ground, as the light ground under the preview would hide them.
            ModeSelector(state.capturingMode, {
                state.onChangeCapturingMode(if (state.capturingMode == CameraScreenMode.Video) CameraScreenMode.Picture else CameraScreenMode.Video)
            }, Modifier.padding(horizontal = 12.dp).background(Color(0xFF303033), RoundedCornerShape(16.dp)).padding(horizontal = 12.dp, vertical = 4.dp))
            Text(
                stringResource(R.string.livePhotoModeLabel),
                Modifier.clickable { state.onChangeCapturingMode(CameraScreenMode.LivePhoto) }.padding(horizontal = 12.dp),
                color = if (state.capturingMode == CameraScreenMode.LivePhoto) Color(0xFFED92B3) else cameraOptionLabel,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * A filter panel (filters or face stickers): its categories, then the items of the selected one,
 * led by the item that takes the filter off.
 */
@Composable
private fun CameraFilterPanel(panel: FilterPanel, appliedKey: CameraFilterEntity.Key?) {
    // The category the view model asks for (a tapped one) is scrolled into view, then the request
    // is consumed (onCategoryScrolled).
    val categoryList = rememberLazyListState()
    LaunchedEffect(panel.scrollCategoryId, panel.categories) {
        val index = panel.categories.indexOfFirst { it.id == panel.scrollCategoryId }
        if (index >= 0) {
            categoryList.scrollToItem(index)
            panel.onCategoryScrolled()
        }
    }
    LazyRow(Modifier.fillMaxWidth(), state = categoryList, contentPadding = PaddingValues(horizontal = 12.dp)) {
        val labels = StringItemContent(panel.categories, panel.selectedCategoryId, panel.onCategoryClick)
        items(panel.categories.size) { index -> with(labels) { renderItem(index) } }
    }
    LazyRow(
        Modifier.fillMaxWidth().height(76.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            CameraFilterItem(stringResource(R.string.camera_no_filter), null, appliedKey == null) { panel.onItemClick(null) }
        }
        items(panel.items) { filter ->
            // A long press marks the filter a favourite or no longer one, as in the face-sticker gallery.
            CameraFilterItem(filter.name, filter.preview, filter.key == appliedKey, { panel.onChangeFavorite(filter.key, !filter.isFavorite) }) { panel.onItemClick(filter) }
        }
    }
}

/** A category's name in a filter panel (StringItemContent lays it out). */
@Composable
fun filterTextLabel(text: String, selected: Boolean, modifier: Modifier = Modifier) {
    Text(text, modifier.padding(8.dp), color = if (selected) Color(0xFFED92B3) else cameraOptionLabel, fontSize = 13.sp)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CameraFilterItem(name: String, preview: String?, selected: Boolean, onLongClick: (() -> Unit)? = null, onClick: () -> Unit) {
    Column(Modifier.width(56.dp).combinedClickable(onLongClick = onLongClick, onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(2.dp, if (selected) Color(0xFFED92B3) else Color.Transparent, RoundedCornerShape(8.dp))
                .background(Color(0x33FFFFFF))
        ) {
            if (preview != null) {
                AndroidView(
                    factory = { AppCompatImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                    modifier = Modifier.fillMaxSize(),
                    update = { Glide.with(it).load(preview).into(it) },
                )
            }
        }
        Text(name, color = cameraOptionLabel, fontSize = 10.sp, maxLines = 1)
    }
}

/** The tip under a hidden camera when its permission is refused: it opens the app's settings. */
@Composable
fun CameraPermissionTip(state: CameraViewModel.CameraFilterState, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    CameraPermissionButton(
        {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            )
        },
        modifier.height(160.dp)
    )
}

/**
 * The first-use guide over the camera: a tap anywhere hands the event on. isFirstLaunch is the
 * caller's root == false.
 */
@Composable
fun CameraGuideOverlay(
    state: CameraViewModel.CameraFilterState,
    isFirstLaunch: Boolean,
    onLaunch: (Any) -> Unit,
    onDownload: (Any) -> Unit,
    navigator: CameraConfig,
    onGuideEvent: (Any) -> Unit,
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickable { onGuideEvent(isFirstLaunch) }
    )
}

/** The promotion pop-up: its image; a tap on it calls onClick, outside it onDismiss. */
@Composable
fun PromotionDialog(imageUrl: String, onDismiss: () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Dialog(onDismissRequest = onDismiss) {
        AndroidView(
            factory = { AppCompatImageView(it) },
            modifier = modifier.clickable(onClick = onClick),
            update = { Glide.with(it).load(imageUrl).into(it) },
        )
    }
}

// camera option panels

/** The beauty items in the order of ScreenFaceReshape.selectedItem. */
private val cameraBeautyLabels = listOf(
    R.string.camera_beauty_smooth, R.string.camera_beauty_face, R.string.camera_beauty_eyes,
    R.string.camera_beauty_mouth, R.string.camera_beauty_nose, R.string.camera_beauty_cheek,
    R.string.camera_beauty_head, R.string.camera_beauty_width,
)

/**
 * The row of the camera's options: beauty (menu tab 1), whose slider the
 * CameraOptions shows, and the gallery entry (the newest picture); with beauty
 * open, its items (the slider edits the selected one). A second tap on a shown option hides it.
 */
@Composable
fun CameraOptionButtons(state: CameraViewModel.CameraFilterState) {
    val menu = state.menu
    if (menu.selectedTopTab == 1) {
        CameraBeautyItems(menu.faceReshape, menu.onUpdateFaceReshape)
        state.uiAction?.let { ColorList(it, Modifier.fillMaxWidth()) }
    }
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CameraBarButton(stringResource(R.string.camera_beauty), cameraOptionLabel) { if (menu.selectedTopTab == 1) menu.onUpdateMenuState(0) else menu.onOpenFaceMenu() }
        galleryEntry(state.error, Modifier.clickable { state.onToggleGallery(!state.galleryShown) })
    }
}

/** The beauty items in the order of ScreenFaceReshape.selectedItem; the chosen one is the slider's. */
@Composable
private fun CameraBeautyItems(reshape: ScreenFaceReshape, onChange: (ScreenFaceReshape) -> Unit) {
    LazyRow(
        Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        itemsIndexed(cameraBeautyLabels) { index, label ->
            Text(
                stringResource(label),
                Modifier.clickable { onChange(reshape.copy(selectedItem = index)) }.padding(vertical = 8.dp),
                color = if (index == reshape.selectedItem) Color(0xFFED92B3) else cameraOptionLabel,
                fontSize = 12.sp,
            )
        }
    }
}

/** The screen's fill light while it is on (the front camera, a colour chosen): the colour around the preview lights the face. */
@Composable
fun CameraFillLightFrame(state: CameraViewModel.CameraFilterState, modifier: Modifier = Modifier) {
    val color = state.fillLight.color
    if (state.fillLightEnabled && color != null) {
        Box(modifier.border(40.dp, Color(color.color)))
    }
}
