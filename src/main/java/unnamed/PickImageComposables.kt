/*
 * Builds the Compose screen for picking gallery images and videos. PickImage stacks a status-bar
 * strip, a title bar, optional mode tabs and caller content, then either a four-column grid or a
 * permission prompt, with a selection bar and thumbnail strip below when more than one item may be
 * picked. All data comes from a PickImageState, and every change goes back through its callbacks,
 * so the composables keep only local UI state such as whether the album overlay is open. Each grid
 * tap passes through one check in PickImage that enforces the count, aspect-ratio and video-length
 * limits before appending; removal happens only in the strip, by index. Tapping the title opens an
 * animated album list whose choice first closes it and then reports the album.
 */
package unnamed

import me.drakeet.support.toast.ToastCompat
import com.solvavan.riza.R

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.layout.Arrangement
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Alignment
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.bumptech.glide.Glide
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Puts the back arrow at the top left and a tappable title at the centre of the same box. Both
 * icons are tinted white only in dark theme; with a null filter the drawables keep their own
 * colours.
 */
@Composable
fun TopAppBar(
    onBack: () -> Unit,
    title: String,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val darkMode = LocalDarkTheme.current
    Box(
        modifier = modifier,
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        Image(
            painter = drawableResource(R.drawable.icBack),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .clickable(onClick = onBack)
                .padding(11.dp, 22.dp, 11.dp, 18.dp),
            colorFilter = if (darkMode) ColorFilter.tint(Color.White) else null
        )
        // The title and its arrow form one click target, which PickImage uses to open the album
        // overlay.
        Row(
            modifier = Modifier
                .align(androidx.compose.ui.Alignment.Center)
                .padding(0.dp, 3.dp, 0.dp, 0.dp)
                .clickable(onClick = onInfoClick),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = if (darkMode) Color.White else Color(0xFF4B4B4B),
                fontSize = 13.sp
            )
            Spacer(Modifier.width(3.dp))
            Image(
                painter = drawableResource(R.drawable.icArrowDown),
                contentDescription = stringResource(R.string.selectAlbum),
                colorFilter = if (darkMode) ColorFilter.tint(Color.White) else null
            )
        }
    }
}

/**
 * Two tabs, highlighting whichever one equals mode. A tap only reports the new mode, so the
 * highlight moves only after the caller's state changes and comes back as mode.
 */
@Composable
fun PictureModes(
    mode: PickImageState.PickMode,
    onModeChange: (PickImageState.PickMode) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Absolute.SpaceAround,
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        PictureMode(
            R.string.modeImage,
            mode == PickImageState.PickMode.Image,
            Modifier.clickable { onModeChange(PickImageState.PickMode.Image) }
        )
        PictureMode(
            R.string.modeLivePhoto,
            mode == PickImageState.PickMode.LivePhoto,
            Modifier.clickable { onModeChange(PickImageState.PickMode.LivePhoto) }
        )
    }
}

@Composable
fun PictureMode(textRes: Int, selected: Boolean, modifier: Modifier = Modifier) {
    // The colour fades between white and grey when a tab changes. It is read inside the color
    // lambda, so animation frames need only a redraw rather than a recomposition.
    val textColor by animateColorAsState(if (selected) Color.White else Color(0xFF999999))
    BasicText(
        text = stringResource(textRes),
        modifier = modifier,
        style = LocalTextStyle.current.merge(fontSize = 13.sp),
        color = { textColor }
    )
}

/**
 * Shows the rationale text above a pill label. The column has no click handler of its own; the
 * caller's modifier supplies one, so the whole column becomes the tap target.
 */
@Composable
fun RequestPermissionButton(textRes: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.permissionRationale),
            modifier = Modifier.padding(66.dp, 0.dp, 66.dp, 0.dp),
            color = Color(0xFF999999),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(14.dp))
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .width(120.dp)
                .background(Color(0xFFEAC2D0), RoundedCornerShape(50))
                .padding(0.dp, 7.dp, 0.dp, 6.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * count is the limit and list holds the current picks. For example, count 9 with three picks reads
 * "3/9", with the Done button pushed to the right by the weighted spacer.
 */
@Composable
fun SelectionBar(
    count: Int,
    list: List<GalleryRepository.GalleryPhoto>,
    onDone: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(18.dp))
        Text(
            text = stringResource(R.string.selectionLimit, count),
            color = Color(0xFF4B4B4B),
            fontSize = 12.sp
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = "${list.size}/$count",
            modifier = Modifier.padding(0.dp, 1.dp, 0.dp, 0.dp),
            color = Color(0xFF999999),
            fontSize = 11.sp
        )
        Spacer(Modifier.weight(1f))
        val textModifier = Modifier.padding(0.dp, 9.dp, 0.dp, 9.dp)
        // With an empty list the button is outlined in grey and its clickable is disabled. Once
        // anything is picked, it becomes a filled pill that calls onDone. The border or background
        // comes before the inner padding, so it surrounds the padded text.
        Text(
            text = stringResource(R.string.done),
            modifier = (if (list.isEmpty()) {
                textModifier.border(1.dp, Color(0xFFD1D1D1), RoundedCornerShape(50))
            } else {
                textModifier.background(Color(0xFFEAC2D0), RoundedCornerShape(50))
            }).clickable(enabled = list.isNotEmpty(), onClick = onDone)
                .padding(14.dp, 5.dp, 14.dp, 5.dp),
            color = if (list.isEmpty()) Color(0xFF999999) else Color.White,
            fontSize = 12.sp
        )
        Spacer(Modifier.width(12.dp))
    }
}

/**
 * A thumbnail of s with a remove icon drawn over its top-right corner.
 */
@Composable
fun SelectionItem(s: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        // factory builds one image view. update runs after creation and again when recomposition
        // brings a new s, so Glide loads into the same view with ImageOptions.defaults() applied
        // each time.
        AndroidView(
            factory = { context ->
                AppCompatImageView(context).apply {
                    // MATCH_PARENT for both dimensions, filling the AndroidView slot sized
                    // by matchParentSize.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            },
            modifier = Modifier.matchParentSize(),
            update = { view ->
                Glide.with(view).load(s)
                    .apply(ImageOptions.defaults())
                    .into(view)
            }
        )
        Image(
            painter = drawableResource(R.drawable.icRemove),
            contentDescription = stringResource(R.string.removeSelection),
            modifier = Modifier
                .align(androidx.compose.ui.Alignment.TopEnd)
                .padding(4.dp)
        )
    }
}

/**
 * A video thumbnail with an icon and the mm:ss length along the bottom, plus either a resolution
 * badge or a dimming layer over the whole cell.
 */
@Composable
fun VideoImageItem(
    s: String,
    durationMs: Long,
    width: Int?,
    height: Int?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        AndroidView(
            factory = { context ->
                AppCompatImageView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            },
            modifier = Modifier.matchParentSize(),
            update = { view ->
                Glide.with(view).load(s)
                    .apply(ImageOptions.defaults())
                    .into(view)
            }
        )
        Row(
            modifier = Modifier
                .align(androidx.compose.ui.Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(0.dp, 0.dp, 0.dp, 1.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(4.dp))
            Image(
                painter = drawableResource(R.drawable.icVideo),
                contentDescription = null,
                modifier = Modifier.align(androidx.compose.ui.Alignment.Bottom)
            )
            Spacer(Modifier.weight(1f))
            // Density turns the shadow's dp offset and blur into pixels below. The length is
            // computed from whole milliseconds: 125000 gives 2 minutes with 5000 ms left over, so
            // "02:05". The remember is keyed on durationMs, so the string is rebuilt only when the
            // length changes.
            val density = LocalDensity.current
            // mm:ss
            val formatted = remember(durationMs) {
                "%02d:%02d".format(
                    durationMs / 60000L,
                    (durationMs % 60000L) / 1000L
                )
            }
            Text(
                text = formatted,
                modifier = Modifier
                    .align(androidx.compose.ui.Alignment.Bottom)
                    .padding(0.dp, 0.dp, 0.dp, 1.dp),
                color = Color.White,
                fontSize = 9.sp,
                style = LocalTextStyle.current.copy(
                    shadow = remember {
                        // This remember has no key, so the shadow keeps the pixel values computed
                        // with the density seen on first composition.
                        Shadow(
                            color = Color(0x80000000),
                            offset = Offset(0f, with(density) { 1.dp.toPx() }),
                            blurRadius = with(density) { 1.5.dp.toPx() }
                        )
                    }
                )
            )
            Spacer(Modifier.width(5.dp))
        }
        // Videos longer than two minutes are dimmed; otherwise large resolutions get a badge
        if (durationMs in 0L..120000L &&
            width != null &&
            height != null
        ) {
            // The badge uses the longer side, so portrait and landscape give the same result.
            // 2160x3840 gives 3840 and "4K", 7680 or more gives "8K", and 1920x1080 matches
            // neither branch and shows no badge.
            val maxRes = maxOf(width, height)
            when {
                maxRes >= 7680 -> Text(
                    text = "8K",
                    modifier = Modifier
                        .padding(4.dp)
                        .background(Color.Black.copy(alpha = 0.6f))
                        .padding(4.dp, 0.dp, 4.dp, 0.dp),
                    color = Color.White,
                    fontSize = 9.sp
                )
                maxRes >= 3840 -> Text(
                    text = "4K",
                    modifier = Modifier
                        .padding(4.dp)
                        .background(Color.Black.copy(alpha = 0.6f))
                        .padding(4.dp, 0.dp, 4.dp, 0.dp),
                    color = Color.White,
                    fontSize = 9.sp
                )
            }
        } else {
            // Reached for durations above 120000 ms or below zero. It is also reached when either
            // dimension is null, so a short video of unknown size is dimmed as well.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.5f))
            )
        }
    }
}

/**
 * The main picker screen. visible is the only flag it owns, and it decides whether the album
 * overlay is shown over the column.
 */
@Composable
fun PickImage(
    onBack: () -> Unit,
    topContent: @Composable () -> Unit,
    state: PickImageState,
    onRequestPermission: () -> Unit,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    val visible = remember { mutableStateOf(false) }
    Box(
        modifier = modifier,
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // A strip the height of the status bar, coloured like the title bar (white, or
            // transparent in dark theme) so the top of the screen matches.
            Box(
                Modifier
                    .fillMaxWidth()
                    .windowInsetsTopHeight(WindowInsets.statusBars)
                    .background(if (LocalDarkTheme.current) Color.Transparent else Color.White)
            )
            // The title falls back to the "all" string when the album id is null or blank, picking
            // the video wording when allowsVideo is set. Otherwise it uses the album's name, or an
            // empty string if the name is null.
            val albumName = state.currentAlbum?.id
            val title = if (albumName == null || albumName.isBlank()) {
                stringResource(if (state.allowsVideo) R.string.allImagesAndVideos else R.string.allImages)
            } else {
                state.currentAlbum?.name ?: ""
            }
            TopAppBar(
                onBack = onBack,
                title = title,
                onInfoClick = { visible.value = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (LocalDarkTheme.current) Color.Transparent else Color.White)
            )
            if (state.showPictureModes) {
                PictureModes(
                    state.mode,
                    state.onModeChange,
                    Modifier
                        .fillMaxWidth()
                        .padding(0.dp, 15.dp, 0.dp, 12.dp)
                )
            }
            // Caller content sits between the header and the grid and takes only its own height.
            // The column below takes the remaining space through weight(1f).
            topContent()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start
            ) {
                // The grid is shown only for permissionState 5 or 4, and 5 also adds the banner
                // above it. Any other value shows the request button, whose label switches to the
                // retry text for 3.
                if (state.permissionState == 5 || state.permissionState == 4) {
                    if (state.permissionState == 5) {
                        StoragePolicy.PermissionBanner(
                            onRequestPermission,
                            onOpenSettings,
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = 10.dp)
                        )
                    }
                    // The grid state is remembered here rather than inside ImageList, so this
                    // effect can reset it. Keying on the album id scrolls back to the first item
                    // on first entry and each time the album changes.
                    val gridState = rememberLazyGridState(0, 0)
                    LaunchedEffect(state.currentAlbum?.id) {
                        gridState.scrollToItem(0)
                    }
                    val context = LocalContext.current
                    val resources = LocalResources.current
                    // Runs the checks in order: count limit, then the aspect-ratio rule, then the
                    // video length rule. Only an item that passes all of them is appended. It goes
                    // at the end of a new list, and that position becomes its number in the grid.
                    val onSelect: (GalleryRepository.GalleryPhoto) -> Unit = { item ->
                        if (state.selectedItems.size >= state.maxCount) {
                            // With maxCount 9 and nine items already picked, any further tap lands
                            // here. The limit message is shown and nothing is added.
                            ToastCompat.makeText(
                                context,
                                ErrorMessage.of(
                                    resources.getString(R.string.maxSelectionReached, state.maxCount)
                                ),
                                0
                            ).show()
                        } else {
                            val size = item.size
                            // Width over height as a float. A 100x1200 image gives about 0.083 and
                            // is rejected below; wide images are never rejected by this rule. A
                            // null size skips the rule. A zero height gives Infinity or NaN, and
                            // both fail the <= 0.1 test.
                            val aspectRatio = size?.let { it.width.toFloat() / it.height }
                            // Very narrow images are rejected when picking up to nine
                            if (state.maxCount == 9 &&
                                aspectRatio != null &&
                                aspectRatio <= 0.1f
                            ) {
                                CrashReporter.log("PickImage ratio " + item.size)
                                ToastCompat.makeText(
                                    context,
                                    ErrorMessage.of(context.getString(R.string.imageRatioUnsupported)),
                                    0
                                ).show()
                            } else if (state.allowsVideo &&
                                item is GalleryRepository.GalleryPhoto.VideoPickerItem
                            ) {
                                // Videos are limited to two minutes
                                if (item.duration !in 0L..120000L) {
                                    // The rejected length is logged before the message, with the
                                    // same 0..120000 ms range that VideoImageItem uses for
                                    // dimming.
                                    CrashReporter.log("PickImage duration " + item.duration)
                                    ToastCompat.makeText(
                                        context,
                                        ErrorMessage.of(context.getString(R.string.videoDurationUnsupported)),
                                        0
                                    ).show()
                                } else {
                                    state.onSelectionChanged(state.selectedItems + item)
                                }
                            } else {
                                // Images are appended here with no length check. Videos also land
                                // here when allowsVideo is false, while the grid still disables
                                // them through allowVideos.
                                state.onSelectionChanged(state.selectedItems + item)
                            }
                        }
                    }
                    // Videos are disabled only in Image mode when the tabs are shown or hasPhotos
                    // is false. For example, LivePhoto mode always allows them, and so does Image
                    // mode with the tabs hidden and hasPhotos true.
                    ImageList(
                        state = gridState,
                        list = state.items,
                        selectedItems = state.selectedItems,
                        onItemSelected = onSelect,
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        allowVideos = !(
                            state.mode == PickImageState.PickMode.Image &&
                                (state.showPictureModes || !state.hasPhotos)
                            ),
                        extraBottomPadding = 0,
                        insets = if (state.maxCount == 1) {
                            // With a single pick there is no selection panel below, so the grid
                            // pads itself for the navigation bar. With more picks, the panel's
                            // spacer takes that inset and the grid gets zero.
                            WindowInsets.navigationBars
                        } else {
                            WindowInsets(0, 0, 0, 0)
                        }
                    )
                } else {
                    RequestPermissionButton(
                        if (state.permissionState == 3) R.string.requestPermissionRetry else R.string.requestPermission,
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .wrapContentSize()
                            .padding(16.dp)
                            .clickable(onClick = onRequestPermission)
                    )
                }
            }
            // The selection bar and thumbnail strip appear only when more than one item may be
            // picked. Both read the same selectedItems as the grid.
            if (state.maxCount > 1) {
                Column(
                    modifier = Modifier.background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Start
                ) {
                    SelectionBar(
                        state.maxCount,
                        state.selectedItems,
                        state.onDone,
                        Modifier.fillMaxWidth()
                    )
                    // Removal goes by position. The current list is copied, the entry at index is
                    // dropped and the new list is reported, so later picks shift down and their
                    // grid numbers drop by one.
                    SelectionList(
                        state.selectedItems,
                        { index, item ->
                            val newList = state.selectedItems.toMutableList()
                            newList.removeAt(index)
                            state.onSelectionChanged(newList)
                        },
                        Modifier
                            .fillMaxWidth()
                            .padding(0.dp, 12.dp - 9.dp, 0.dp, 30.dp)
                    )
                    // Lifts the panel above the navigation bar. This is the inset the grid leaves
                    // out when maxCount is above one.
                    Spacer(Modifier.navigationBarsPadding())
                }
            }
        }
        // Drawn after the column, so when open it covers the whole screen. It fades in and slides
        // up from half its own height, and leaves the same way.
        AnimatedVisibility(
            visible = visible.value,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn() +
                slideInVertically(initialOffsetY = { it / 2 }),
            exit = fadeOut() +
                slideOutVertically(targetOffsetY = { it / 2 })
        ) {
            // When an album is chosen, HomeCategorySelection first calls the first lambda, which
            // clears visible, and then onCategorySelected.
            HomeCategorySelection(
                { visible.value = false },
                state.categories,
                state.currentAlbum?.id,
                state.onCategorySelected,
                Modifier.fillMaxSize(),
                if (state.allowsVideo) R.string.allImagesAndVideos else R.string.allImages
            )
        }
    }
    // Sits outside the Box, so the dialog is tied to the state flag rather than to the layout.
    if (state.showSubmitDialog) {
        // submitting and the effect live inside this branch, so both start over each time
        // showSubmitDialog turns true. If the flag turns false within 500 ms, the branch leaves
        // composition, the delay is cancelled and no dialog appears.
        val submitting = remember { mutableStateOf(false) }
        // The dialog only shows when submitting takes longer than half a second
        LaunchedEffect(Unit) {
            delay(500.milliseconds)
            submitting.value = true
        }
        if (submitting.value) {
            SubmittingDialog()
        }
    }
}

/**
 * Four equal columns with 7 dp outer padding and 6 dp gaps. The bottom padding also adds the
 * bottom of the given insets and extraBottomPadding in dp. Cells are keyed by id, so ids must be
 * unique, because lazy grids reject duplicate keys.
 */
@Composable
fun ImageList(
    state: LazyGridState,
    list: List<GalleryRepository.GalleryPhoto>,
    selectedItems: List<GalleryRepository.GalleryPhoto>,
    onItemSelected: (GalleryRepository.GalleryPhoto) -> Unit,
    modifier: Modifier = Modifier,
    allowVideos: Boolean = true,
    extraBottomPadding: Int = 0,
    insets: WindowInsets = WindowInsets(0, 0, 0, 0)
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(
            7.dp,
            7.dp,
            7.dp,
            7.dp +
                insets.asPaddingValues().calculateBottomPadding() +
                extraBottomPadding.dp
        ),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items(list, key = { it.id }) { item ->
            ImageGridItem(item, selectedItems, onItemSelected, allowVideos)
        }
    }
}

/**
 * A horizontal strip of picks, 58 dp high. systemGestureExclusion keeps swipes on it from being
 * taken as system edge gestures. Each item is drawn by IndexedContent, which gets the whole list,
 * onRemove and the item's index.
 */
@Composable
fun SelectionList(
    list: List<GalleryRepository.GalleryPhoto>,
    onRemove: (Int, GalleryRepository.GalleryPhoto) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier
            .systemGestureExclusion()
            .height(58.dp),
        contentPadding = PaddingValues(18.dp, 0.dp, 18.dp, 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            itemsIndexed(list) { index, item ->
                with(IndexedContent(list, onRemove)) { renderItem(index) }
            }
        }
    )
}

/**
 * A spinner in a dialog whose onDismissRequest does nothing, so back presses and outside taps
 * don't close it. usePlatformDefaultWidth false lets the dialog wrap the spinner instead of taking
 * the platform width.
 */
@Composable
fun SubmittingDialog() {
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = { CircularProgressIndicator() }
    )
}

/**
 * A cell of the picker's grid: the thumbnail (a video with its length), dimmed when videos can't
 * be picked, and the selection's number once picked. Picked cells take no more taps: the
 * selection list removes them.
 */
@Composable
fun ImageGridItem(
    item: GalleryRepository.GalleryPhoto,
    selection: List<GalleryRepository.GalleryPhoto>,
    onItemSelected: (GalleryRepository.GalleryPhoto) -> Unit,
    allowVideos: Boolean
) {
    // indexOf relies on equals and gives -1 for an item that isn't picked. Otherwise it gives the
    // item's position, shown plus one, so the third pick shows "3".
    val index = selection.indexOf(item)
    // Only videos can be disabled; photos are always enabled here.
    val enabled = item !is GalleryRepository.GalleryPhoto.VideoPickerItem || allowVideos
    // Taps reach onItemSelected only when the cell is enabled and the item is not already picked.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clickable(enabled = enabled && index < 0) { onItemSelected(item) }
    ) {
        if (item is GalleryRepository.GalleryPhoto.VideoPickerItem) {
            // Videos go through VideoImageItem with the size's dimensions. They are null when size
            // is null, which makes that cell dimmed.
            VideoImageItem(item.cachedContentUri.toString(), item.duration, item.size?.width, item.size?.height, Modifier.matchParentSize())
        } else {
            AndroidView(
                factory = { context ->
                    AppCompatImageView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier.matchParentSize(),
                update = { view ->
                    Glide.with(view).load(item.cachedContentUri.toString())
                        .apply(ImageOptions.defaults())
                        .into(view)
                }
            )
        }
        // A white veil over disabled video cells, drawn above the thumbnail and below the number
        // badge.
        if (!enabled) {
            Box(Modifier.matchParentSize().background(Color.White.copy(alpha = 0.6f)))
        }
        if (index >= 0) {
            Text(
                text = "${index + 1}",
                modifier = Modifier
                    .align(androidx.compose.ui.Alignment.TopEnd)
                    .padding(4.dp)
                    .background(Color(0xFFEAC2D0), RoundedCornerShape(50))
                    .padding(6.dp, 0.dp, 6.dp, 0.dp),
                color = Color.White,
                fontSize = 10.sp
            )
        }
    }
}

/**
 * Shown over the grid when only some photos may be read: a tap asks for the rest, the settings
 * link opens the app's settings.
 */
@Composable
fun StoragePolicy.PermissionBanner(
    onRequestPermission: () -> Unit,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both the column and the message have click handlers. A tap on the message is handled by the
    // message and opens settings; a tap elsewhere in the column asks for permission.
    Column(
        modifier = modifier
            .clickable(onClick = onRequestPermission)
            .padding(16.dp, 0.dp, 16.dp, 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.requestPermissionBannerTitle),
            color = Color(0xFF333333),
            fontSize = 13.sp
        )
        Text(
            text = stringResource(R.string.requestPermissionBannerMessage),
            modifier = Modifier.clickable(onClick = onOpenSettings),
            color = Color(0xFF999999),
            fontSize = 11.sp
        )
    }
}

@Composable
fun categorySelectionList(
    categories: List<GalleryRepository.GalleryAlbum>,
    selectedCategoryId: String?,
    onCategorySelected: (GalleryRepository.GalleryAlbum) -> Unit,
    modifier: Modifier = Modifier,
    @StringRes stringIdNone: Int = R.string.App_String_97,
) {
    val state = rememberLazyListState()

    // Scroll to the selected category, if it is in the list
    LaunchedEffect(
        key1 = state
    ) {
        // The effect is keyed on state, which rememberLazyListState keeps while the list is
        // composed, so it runs once on entry and not on later selection changes. indexOfFirst
        // gives -1 when no id matches, and then nothing scrolls.
        val selectedIndex = categories
            .indexOfFirst {
                it.id == selectedCategoryId
            }

        return@LaunchedEffect if (selectedIndex != -1) {
            state.scrollToItem(
                index = selectedIndex
            )
        } else {
            Unit
        }
    }

    // The bottom padding adds the navigation bar inset, so the last album can scroll clear of it.
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(
            top = 8.dp,
            bottom = 8.dp + WindowInsets.navigationBars.asPaddingValues()
                .calculateBottomPadding()
        ),
        verticalArrangement = Arrangement.spacedBy(
            space = 6.dp
        ),
        content = {
            categoryItems(
                categories = categories,
                stringIdNone = stringIdNone,
                onCategorySelected = onCategorySelected
            )
        },
    )
}

/**
 * Keys each row by album id and finds each row's position with indexOf, so the third album gets 2.
 * LazyImageItemContent is built from the full list and then invoked with the item scope and that
 * position.
 */
fun LazyListScope.categoryItems(
    categories: List<GalleryRepository.GalleryAlbum>,
    @StringRes stringIdNone: Int,
    onCategorySelected: (GalleryRepository.GalleryAlbum) -> Unit,
) = items(
    key = { it.id },
    items = categories,
    itemContent = { category ->
        LazyImageItemContent(
            categories,
            stringIdNone,
            onCategorySelected,
        )(this, categories.indexOf(category))
    }
)

/**
 * A full-screen album chooser with its own back arrow, laid over the picker by PickImage.
 */
@Composable
fun HomeCategorySelection(
	onBack: () -> Unit,
	categories: List<GalleryRepository.GalleryAlbum>,
	selectedCategory: String?,
	onChangeCategory: (GalleryRepository.GalleryAlbum) -> Unit,
	modifier: Modifier = Modifier,
	labelRes: Int = R.string.all,
) {
	// While this is composed, the system back gesture calls onBack, so it closes the overlay
	// instead of leaving the screen.
	BackHandler(onBack = onBack)

	val themeColor = if (LocalDarkTheme.current) {
		Color.Black
	} else {
		Color.White
	}
	// The empty clickable on the background takes taps that miss a row, so they don't reach the
	// grid underneath.
	Column(
		modifier = modifier
			.background(themeColor)
			.clickable {
				// Swallows clicks so they don't reach what lies underneath
			},
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Spacer(
			Modifier.statusBarsPadding()
		)
		Image(
			drawableResource(R.drawable.back),
			stringResource(R.string.back),
			Modifier
				.clickable(onClick = onBack)
				.padding(11.dp, 22.dp, 11.dp, 18.dp),
			colorFilter = if (LocalDarkTheme.current) {
				ColorFilter.tint(Color.White)
			} else {
				null
			}
		)

		// Closing comes before reporting, so the overlay is already hidden when the caller
		// switches albums.
		categorySelectionList(
			categories,
			selectedCategory,
			{
				onBack()
				onChangeCategory(it)
			},
			stringIdNone = labelRes,
			modifier = Modifier
				.fillMaxWidth()
				.weight(1f)
		)
	}
}

/** A row of the album list: the album's newest item, its name and how many items it holds. */
@Composable
fun homeLabelItem(image: String?, label: String, count: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(16.dp, 0.dp, 16.dp, 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without an image, the 60 dp box keeps its light grey rounded background as a
        // placeholder.
        Box(Modifier.size(60.dp).background(Color(0xFFF6F6F6), RoundedCornerShape(6.dp))) {
            if (image != null) {
                AndroidView(
                    factory = { context ->
                        AppCompatImageView(context).apply {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    modifier = Modifier.matchParentSize(),
                    update = { view ->
                        Glide.with(view).load(image)
                            .apply(ImageOptions.defaults())
                            .into(view)
                    }
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = if (LocalDarkTheme.current) Color.White else Color(0xFF333333),
            fontSize = 14.sp
        )
        Text(text = count.toString(), color = Color(0xFF999999), fontSize = 12.sp)
    }
}
