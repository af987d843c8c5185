/*
 * Builds the home screen of a photo picker in Compose: a header with a scrolling row of entrances,
 * two camera buttons and an image-list bar; a four-column photo grid with selection and video
 * marks; overlays that ask for photo access or choose a category; a pull-down panel of more
 * entrances; and a banner carousel with an optional ad. Screen data comes in as
 * EditingImagesViewModel.Screen or as PickModels lists, and every user action leaves through a
 * callback parameter. Calls nest in fixed chains: HomeHeader → Entries → addEntries, HomeContent →
 * imageList → addGridItems → HomeImageItem, and HomeMoreEntriesMenu → MoreEntriesMenuPanel →
 * moreEntries → addGridSections. Apart from remembered UI values, the only state kept is the panel
 * grid's scroll position, which MoreEntriesViewModel holds between openings.
 */
package unnamed

import kotlin.jvm.internal.Ref
import com.solvavan.riza.app.pick.`HomeComposablesKt$HomeBannerArea_HYR8e34$lambda$1$1$0$$inlined$onDispose$1`
import com.solvavan.riza.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import android.os.Build
import android.view.Window
import android.webkit.MimeTypeMap
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.core.view.WindowCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.libpag.PAGView
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.ui.res.dimensionResource
import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import androidx.compose.material3.Icon
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLocale
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.layout.onSizeChanged
import com.solvavan.riza.app.pick.MoreEntriesViewModel

/**
 * Section title of the more-entries grid, where addGridSections passes the section id as the text;
 * it takes the full width with 18dp sides and a top inset of 6 - 2 = 4dp.
 */
@Composable
fun MoreTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 18.dp, end = 18.dp, top = 6.dp - 2.dp),
        color = Color(0xFF_33_33_33),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * White rounded card whose padding works out to start 20dp, top 16dp, end 25dp and bottom 90 + 46
 * - 88 - 32 = 16dp; HomeOverlay shows it only when permissionState is 1.
 */
@Composable
fun RequestPermissionBanner(modifier: Modifier = Modifier) = Column(
    modifier
        .background(Color.White, RoundedCornerShape(10.dp))
        .padding(
            start = 40.dp - 20.dp,
            top = 62.dp - 46.dp,
            end = 45.dp - 20.dp,
            bottom = 90.dp + 46.dp - 88.dp - 32.dp
        )
) {
    // Title and message both fill the card's width, so long translations wrap inside the card
    // instead of widening it.
    val title = stringResource(R.string.requestPermissionTitle)
    Text(
        title,
        Modifier.fillMaxWidth(),
        fontSize = 13.sp,
        color = Color(0xFF_33_33_33)
    )
    // Gap of 88 - 62 - 18 = 8dp between the title and the message.
    Spacer(Modifier.height(88.dp - 62.dp - 18.dp))
    val brief = stringResource(R.string.requestPermissionMessage)
    Text(brief, Modifier.fillMaxWidth(), fontSize = 11.sp, color = Color(0xFF_99_99_99))
}

/**
 * A 50dp tile in the four-column small-item rows; the label is pinned to the tile's 50dp width and
 * cut to one ellipsized line, so a long name never widens its grid cell.
 */
@Composable
fun MoreSmallItem(
    emojiUrl: String,
    title: String,
    vip: Boolean,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier.padding(bottom = 4.dp),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The Box lets the VIP mark be placed relative to the image rather than to the whole column.
    Box {
        // clip comes before background, so the white fill behind a transparent or still-loading
        // image is rounded too.
        ImageOrPag(
            emojiUrl,
            Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
        )
        // The mark sits at the top-end corner pushed 9dp right and 3dp up, partly outside the
        // tile; callers pass checked != true && isVip, so it animates away once the user counts as
        // pro.
        androidx.compose.animation.AnimatedVisibility(
            vip,
            Modifier.align(Alignment.TopEnd).offset(x = 9.dp, y = -3.dp)
        ) {
            VipImage()
        }
    }
    Spacer(Modifier.height(9.dp))
    Text(
        title,
        Modifier.width(50.dp),
        color = Color(0xFF_44_44_44),
        fontSize = 11.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Stacks the entrances row, two equal camera buttons and the image-list bar from top to bottom,
 * and only routes callbacks. Through Entries and addEntries, onPickFromGallery becomes the first
 * entrance, onOpenAlbum the second, onMoreClick the optional third (shown only when non-null), and
 * onTakePhoto the last. The trailing MoreEntry button always reports onPermissionResult(true). In
 * ImageListBar, a tap on the left icon is onImageBarAddClick, a long press on it is
 * onImageBarCancel, the title is onImageBarDone and the right icon is onImageBarMoreClick.
 */
@Composable
fun HomeHeader(
    uiState: EditingImagesViewModel.Screen,
    onPickFromGallery: () -> Unit,
    onTakePhoto: () -> Unit,
    onOpenAlbum: () -> Unit,
    onCameraButton: () -> Unit,
    onCameraButton2: () -> Unit,
    onEntrySelected: (Any?) -> Unit,
    onPermissionResult: (Boolean) -> Unit,
    onImageBarAddClick: () -> Unit,
    onImageBarMoreClick: () -> Unit,
    onImageBarCancel: () -> Unit,
    onImageBarDone: () -> Unit,
    modifier: Modifier = Modifier,
    onMoreClick: (() -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // A null entries list becomes an empty one, so the row then holds only the fixed
        // entrances.
        Entries(
            onAction = onPickFromGallery,
            onSecondaryAction = onTakePhoto,
            onTertiaryAction = onOpenAlbum,
            selectedEntries = uiState.entries.orEmpty(),
            onEntryClick = onEntrySelected,
            onShowBottomSheet = remember(onPermissionResult) {
                {
                    onPermissionResult(true)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            onExtraAction = onMoreClick,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Both buttons have weight 1f, so they share what is left after 17dp side padding and the
        // 13dp gap; on a 360dp screen each one is (360 - 34 - 13) / 2 = 156.5dp wide.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            CameraButton(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onCameraButton)
            )
            Spacer(modifier = Modifier.width(13.dp))
            CameraIButton(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onCameraButton2)
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        val categoryName = uiState.category?.name
        // Falls back to the default title when the category has no usable name
        val defaultCategory = @Composable {
            if (categoryName.isNullOrBlank()) {
                stringResource(R.string.defaultCategory)
            } else {
                // A usable name is the title.
                uiState.category?.name ?: ""
            }
        }
        // The white fill with only top corners rounded makes the bar look like the top edge of a
        // sheet; defaultCategory() is called here, during composition, so stringResource is legal
        // inside it.
        ImageListBar(
            txt = defaultCategory(),
            onPickClick = onImageBarAddClick,
            onMoreClick = onImageBarMoreClick,
            onLongPickClick = onImageBarCancel,
            onClick = onImageBarDone,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                ),
        )
    }
}


/**
 * A strip with a pink-violet gradient: the hint takes all spare width through weight 1f, and the
 * action is a white pill at the end.
 */
@Composable
fun UsingProFeatures(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Remembered without keys, so the brush is built once per composition of this strip.
    val gradient = remember {
        Brush.horizontalGradient(
            listOf(
                Color(0xFFE2CBE3),
                Color(0xFFEBC9D8),
            )
        )
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .background(brush = gradient)
    ) {
        Text(
            text = stringResource(R.string.proFeaturesHint),
            modifier = Modifier
                .weight(1f)
                .padding(start = 20.dp, top = 10.dp, bottom = 11.dp),
            color = Color.White,
            fontSize = 12.sp
        )
        // Modifier order decides the touch area: the outer 20/7dp padding lies outside the pill
        // and does not react, while clickable sits inside the white 50% rounded background, so the
        // pill and its 13/4dp inner padding respond together.
        Text(
            text = stringResource(R.string.proFeaturesAction),
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 7.dp)
                .background(Color.White, RoundedCornerShape(50))
                .clickable(onClick = onClick)
                .padding(horizontal = 13.dp, vertical = 4.dp),
            color = Color(0xFF333333),
            fontSize = 11.sp
        )
    }
}

/**
 * One photo cell: an Android ImageView loaded through Glide, with selection and video marks
 * stacked on top in Box order.
 */
@Composable
fun HomeImageItem(
    preview: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    isVideo: Boolean = false
) = Box(modifier) {
    // factory runs once per cell and makes a center-cropped view that fills the cell; update
    // starts a Glide load of preview, which runs again when preview changes, and Glide's into
    // replaces any earlier request on the same view, so a recycled cell does not show the old
    // photo.
    AndroidView(
        factory = { ctx ->
            AppCompatImageView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        },
        update = { imageView ->
            Glide.with(imageView)
                .asDrawable()
                .load(preview)
                .apply(ImageRequests.defaultOptions())
                .into(imageView)
        },
        modifier = Modifier.matchParentSize()
    )

    // The selection overlay fills the whole cell and fades in or out over 100ms whenever
    // isSelected flips.
    AnimatedVisibility(
        visible = isSelected,
        modifier = Modifier.matchParentSize(),
        enter = fadeIn(tween(100)),
        exit = fadeOut(tween(100))
    ) {
        Badge()
    }

    // With no modifier the video mark lands at the Box's top-start corner.
    AnimatedVisibility(
        visible = isVideo,
        enter = fadeIn(tween(100)),
        exit = fadeOut(tween(100))
    ) {
        PaddedIcon()
    }
}

/**
 * A full-size scrim plus a sliding panel; active drives both, and expandedState is handed on as
 * the panel's isPro flag.
 */
@Composable
fun HomeMoreEntriesMenu(
    expandedState: Boolean?,
    active: Boolean,
    onDismiss: () -> Unit,
    reorderItems: List<PickModels.FirstArgument>,
    onReorderDone: (Any?, Any?) -> Unit,
    modifier: Modifier = Modifier
) {
    // The scrim colour is animated as a Color, from transparent to semi-transparent black;
    // LaunchedEffect restarts on every change of active, so a reversal mid-fade continues from the
    // current colour instead of jumping.
    val highlightAlpha = remember { Animatable(Color(0)) }
    LaunchedEffect(active) {
        highlightAlpha.animateTo(if (active) Color(0x80000000) else Color(0))
    }
    // The scrim is clickable only while active, so after the panel closes it stops catching taps
    // meant for the screen below.
    Box(modifier) {
        // Scrim layer; while active, tapping it dismisses the menu
        Box(
            Modifier
                .matchParentSize()
                .drawBehind { drawRect(highlightAlpha.value) }
                .then(if (active) Modifier.clickable(onClick = onDismiss) else Modifier),
        )

        // Menu slides in by half its height while fading
        AnimatedVisibility(
            visible = active,
            enter = slideInVertically(initialOffsetY = { it / 2 }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it / 2 }) + fadeOut(),
            modifier = Modifier.matchParentSize()
        ) {
            // The panel receives this AnimatedVisibilityScope and the same onDismiss as the scrim,
            // so back press, scrim tap and drag-down all close through one callback.
            MoreEntriesMenuPanel(
                onDismiss,
                expandedState,
                reorderItems,
                onReorderDone,
                this
            )
        }
    }
}

/**
 * 首页的更多入口菜单面板
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MoreEntriesMenuPanel(
    onDismiss: () -> Unit,
    isPro: Boolean?,
    list: List<PickModels.FirstArgument>,
    onEntryClick: (Any?, Any?) -> Unit,
    animatedVisibilityScope: AnimatedVisibilityScope,
) {
    // Back is intercepted for as long as the panel stays in composition, which AnimatedVisibility
    // keeps true until its exit animation ends.
    BackHandler(onBack = onDismiss)
    // With no activity, window and insetsController are null and the status bar is left alone.
    val activity = LocalActivity.current
    DisposableEffect(Unit) {
        val window: Window? = activity?.window
        val insetsController = window?.let {
            WindowCompat.getInsetsController(it, it.decorView)
        }
        // false asks for light status-bar icons while the dark scrim covers the bar; onDispose
        // sets true again when the panel leaves composition.
        insetsController?.isAppearanceLightStatusBars = false
        onDispose {
            // 恢复状态栏图标颜色
            insetsController?.isAppearanceLightStatusBars = true
        }
    }

    // The scope outlives single gestures and runs the settle-back animation started in
    // settleOrDismiss.
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current

    // Holds how far the panel is pulled down, in pixels, and is never negative; despite the name
    // it moves the panel vertically.
    val offsetX = remember { mutableFloatStateOf(0f) }

    // Remembered without keys, so the connection keeps the density, onDismiss and scope from the
    // first composition and shares offsetX with the drag handle.
    val nestedScrollConnection = remember {
        NestedFlingScrollConnection(offsetX, density, onDismiss, scope)
    }

    // The lambda form of offset reads offsetX during placement, so dragging moves the panel
    // without recomposing it; for example 37.6px rounds to a 38px shift.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .offset { IntOffset(0, Math.round(offsetX.floatValue)) }
            .nestedScroll(nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Below the status-bar spacer, the spacer and the sheet split the remaining height in
        // proportion to their weights: 0.1035 / 0.9672 ≈ 10.7% for the gap and 0.8636 / 0.9672 ≈
        // 89.3% for the sheet.
        Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        Spacer(Modifier.weight(0.103535354f))
        // isTraversalGroup makes accessibility services read the sheet as one group; clip comes
        // before background, so only the top corners, at 24dp, are rounded.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.8636364f)
                .semantics(mergeDescendants = false) { isTraversalGroup = true }
                .pointerInput(Unit) {}
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color(4294375158)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each drag delta is added to the offset and clamped at zero, so the sheet cannot be
            // pushed above its resting place: at 10px, a delta of -25 gives 0, and a delta of +15
            // gives 25.
            val draggableState = rememberDraggableState { delta ->
                offsetX.floatValue = (delta + offsetX.floatValue).coerceAtLeast(0f)
            }
            // Rebuilt only when density, onDismiss or scope change; the release velocity in pixels
            // per second goes to settleOrDismiss.
            val onDragStoppedFn = remember<suspend CoroutineScope.(Float) -> Unit>(density, onDismiss, scope) {
                { velocity ->
                    settleOrDismiss(
                        density = density,
                        onDismiss = onDismiss,
                        scope = scope,
                        state = offsetX,
                        velocity = velocity,
                    )
                }
            }
            // Only the handle strip can be dragged; startDragImmediately = false means the touch
            // must pass the slop first, and with reverseDirection = false a downward drag gives
            // positive deltas.
            moreDragHandle(
                modifier = Modifier
                    .fillMaxWidth()
                    .draggable(
                        state = draggableState,
                        orientation = Orientation.Vertical,
                        startDragImmediately = false,
                        onDragStopped = onDragStoppedFn,
                        reverseDirection = false,
                    )
            )
            // weight(1f) gives the grid all height under the handle, so it scrolls inside the
            // sheet.
            moreEntries(
                checked = isPro,
                items = list,
                onItemClicked = onEntryClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            )
        }
    }
}

/**
 * Dismisses the panel once it is pulled down far or fast enough, otherwise animates it back to the top.
 */
fun settleOrDismiss(
    density: Density,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
    state: MutableFloatState,
    velocity: Float,
) {
    // Both limits are turned into pixels for the current density; at density 3 the sheet closes
    // once it is pulled 300px or more, or released downward at 600px/s or faster. Upward flings
    // have negative velocity and never close it by speed. At offset 250px and velocity 400px/s
    // neither limit is met, so it springs back.
    if (state.floatValue >= with(density) { 100.dp.toPx() } ||
        velocity >= with(density) { 200.dp.toPx() }
    ) {
        onDismiss()
    } else {
        // A new Animatable starts at the current offset and animates to 0 with the default spring,
        // writing each frame into state, and so into the panel's offset.
        scope.launch {
            Animatable(state.floatValue).animateTo(0f) {
                state.floatValue = value
            }
        }
    }
}

@Composable
fun BannerImage(
    url: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Remembered per url: a blank url never counts as PAG and goes to the Glide path, and
        // getFileExtensionFromUrl ignores any query or fragment, so a path ending in
        // banner.pag?v=2 still gives pag.
        val isPag = remember(url) {
            url.isNotBlank() &&
                    MimeTypeMap.getFileExtensionFromUrl(url) == "pag"
        }
        // The ordinary-image path: a center-cropped ImageView that fills the Box, loaded through
        // Glide with the shared default options.
        if (!isPag) {
            AndroidView(
                factory = { context ->
                    AppCompatImageView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier.matchParentSize(),
                update = { view ->
                    Glide.with(view).load(url).apply(ImageRequests.defaultOptions()).into(view)
                }
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AndroidView(
                factory = { context ->
                    PAGView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        // A repeat count of Int.MAX_VALUE keeps the animation looping for as long
                        // as the view lives.
                        setRepeatCount(Int.MAX_VALUE)
                        setScaleMode(3)
                    }
                },
                modifier = Modifier.matchParentSize(),
                update = { view ->
                    view.setPathAsync(url) { view.play() }
                }
            )
        }
    }
}

/**
 * A gradient button: semantics(mergeDescendants = true) makes the icon and label read as one
 * element, and the vertical 17dp padding sits inside the rounded gradient, so the button is its
 * content height plus 34dp.
 */
@Composable
fun CameraButton(modifier: Modifier = Modifier) {

    val gradient = remember {
        Brush.horizontalGradient(
            listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2))
        )
    }

    // The caller's modifier goes first, so weight and clickable from HomeHeader cover the whole
    // gradient area.
    Row(
        modifier = modifier
            .background(gradient, RoundedCornerShape(8.dp))
            .semantics(mergeDescendants = true) {}
            .padding(vertical = 17.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = drawableResource(R.drawable.ic_camera), contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.camera),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = Color.White
        )
    }

}

/**
 * Layers children in Box order, each drawn over the last: the access banner, the bottom column
 * with the clear-selection button and hosted view, the access prompts, and the category chooser on
 * top. Arguments are renamed on the way to HomeOverlayContent: isSelecting is useTopInsetSpacing,
 * onAction is onRequestPermission, circleSize is permissionButtonLayerHeightPx, imageSize is
 * overlayBottomOffsetPx and onClick is onNavigateBack. onDismiss becomes the category chooser's
 * back action.
 */
@Composable
fun HomeOverlay(
    screen: EditingImagesViewModel.Screen,
    visibility: Boolean,
    onDismiss: () -> Unit,
    circleSize: Int,
    imageSize: Int,
    isSelecting: Boolean,
    onClick: () -> Unit,
    view: View?,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only permissionState 1 shows the banner, kept 24dp (46 - 22) under the status bar and
        // 20dp from the sides.
        if (screen.permissionState == 1) {
            RequestPermissionBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 46.dp - 22.dp)
            )
        }

        Column(
            Modifier.align(Alignment.BottomCenter),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Appears only when at least two images are selected; a tap calls
            // screen.onClearSelection, and the 36dp bottom padding lifts it clear of the view
            // below.
            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 36.dp),
                visible = screen.imageSelection.size > 1,
            ) {
                imageClearSelectionButton(modifier = Modifier.clickable(onClick = screen.onClearSelection))
            }

            // When view is given, it is shown at full width on white, with its height capped by a
            // dimension resource, and a white block the height of the navigation bar is laid under
            // it, so the bar area matches the view.
            if (view != null) {
                // The factory detaches view from any parent before AndroidView adopts it, since an
                // Android View may have only one parent at a time and adding it to a second one
                // throws.
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = dimensionResource(R.dimen.bottom_view_max_height))
                        .background(Color.White),
                    factory = {
                        removeViewAnimated(view, it)
                    }
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsBottomHeight(WindowInsets.navigationBars)
                        .background(Color.White)
                )
            } else {
                // With no hosted view, only navigation-bar padding is kept at the bottom.
                Box(Modifier.navigationBarsPadding())
            }
        }

        // BoxWithConstraints exposes maxHeight, from which HomeOverlayContent works out how much
        // room is left for its prompt.
        BoxWithConstraints(Modifier.matchParentSize()) {
            HomeOverlayContent(
                isSelecting, onAction,
                circleSize, imageSize, screen,
                onClick, this@BoxWithConstraints
            )
        }

        // This local modifier shadows the parameter, which has already been applied to the outer
        // Box.
        val modifier = Modifier.matchParentSize()
        // The category chooser slides by half its own height while fading, both in and out.
        val enter = fadeIn() + slideInVertically { it / 2 }
        val exit = fadeOut() + slideOutVertically { it / 2 }
        AnimatedVisibility(visibility, modifier, enter, exit) {
            homeOverlayContent(
                onDismiss,
                screen,
                this@AnimatedVisibility
            )
        }

    }


}

/**
 * Same layout as CameraButton with a blue-grey gradient, a 6dp gap and the icon loaded through
 * painterResource.
 */
@Composable
fun CameraIButton(
    modifier: Modifier = Modifier,
) {
    val brush = remember {
        Brush.horizontalGradient(
            listOf(
                Color(0xFFC9D1E9),
                Color(0xFFB6BAD3)
            )
        )
    }
    Row(
        modifier = modifier.background(brush, RoundedCornerShape(8.dp))
            .semantics(mergeDescendants = true) {}.padding(
                vertical = 17.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_camera),
            contentDescription = null
        )
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(R.string.camera), color = Color.White, fontSize
            = 15.sp, fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Detaches view from its parent ViewGroup when it has one and returns the same instance; a view
 * with no parent, or with a parent that is not a ViewGroup, comes back untouched.
 */
fun removeViewAnimated(view: View, context: Context): View {
    (view.parent as? ViewGroup)?.removeView(view)
    return view
}

@Composable
fun HomeOverlayContent(
    useTopInsetSpacing: Boolean, onRequestPermission: () -> Unit,
    permissionButtonLayerHeightPx: Int,
    overlayBottomOffsetPx: Int,
    state: EditingImagesViewModel.Screen, onNavigateBack: () -> Unit,
    rowScope: BoxWithConstraintsScope
) {
    // topSpacing is applied below as bottom padding, and is 0 unless useTopInsetSpacing is set.
    val density = LocalDensity.current
    val topSpacing = if (useTopInsetSpacing) dimensionResource(R.dimen.home_overlay_bottom_padding) else 0.dp
    val navigationInsetsPx = WindowInsets.navigationBars.getBottom(density)

    // Height left for the prompt after the layers below it. For example maxHeight 800dp at density
    // 2, with layer 200px (100dp), offset 300px (150dp), navigation inset 96px (48dp) and
    // topSpacing 0, gives 800 - 100 - 150 - 48 = 502dp.
    val contentHeight = with(density) {
        rowScope.maxHeight - permissionButtonLayerHeightPx.toDp() - overlayBottomOffsetPx.toDp() -
                navigationInsetsPx.toDp() - topSpacing
    }

    // No room left above the bottom layers for the overlay
    if (contentHeight <= 0.dp) {
        // This runs once as an effect when the room runs out, not on each recomposition, and
        // nothing is drawn.
        LaunchedEffect(Unit) {
            onRequestPermission()
        }
        return
    }

    // Placed at the bottom of the constraints box, lifted by the navigation-bar inset and
    // topSpacing, with its height fixed to the computed value, so the prompt is centred in exactly
    // the free band.
    Box(
        rowScope.run { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = topSpacing)
            .height(contentHeight),
        contentAlignment = Alignment.Center
    ) {
        // The first match wins, so loading hides any prompt. States -1 and 0, or 1 with no images,
        // ask for access; state 3 offers to manage access. Any other case, such as 1 with images,
        // leaves the band empty. Both buttons call onNavigateBack.
        when {
            state.isLoadingImages -> {
                LoadingImagesIndicator()
            }

            state.permissionState == -1 ||
                    state.permissionState == 0 ||
                    (state.permissionState == 1 && state.images.isEmpty()) -> {
                RequestPermissionButton(
                    R.string.allow_photo_access,
                    Modifier.clickable(onClick = onNavigateBack)
                )
            }

            state.permissionState == 3 -> {
                RequestPermissionButton(
                    R.string.manage_photo_access,
                    Modifier.clickable(onClick = onNavigateBack)
                )
            }
        }
    }
}

/**
 * One category row: a 66dp cover, then name and count, then an arrow. Colours come from
 * LocalDarkTheme: text is white in dark theme and grey otherwise.
 */
@Composable
fun CategorySelectionItem(
    coverUrl: String,
    name: String,
    count: Int,
    modifier: Modifier = Modifier,
) {
    val isDarkTheme = LocalDarkTheme.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(11.dp))
        // The factory sizes the ImageView to 66dp in pixels through DensityUtils, matching the
        // Compose size, and update reloads the cover with Glide whenever coverUrl changes.
        AndroidView(modifier = Modifier.size(66.dp), factory = { context ->
            val drawingView = AppCompatImageView(context)
            val sizePx = DensityUtils.dpToPx(context, 66)
            drawingView.layoutParams = ViewGroup.LayoutParams(
                sizePx,
                sizePx
            )
            drawingView.scaleType = ImageView.ScaleType.CENTER_CROP
            drawingView
        }, update = { imageView ->
            Glide.with(imageView).load(coverUrl).apply(ImageOptions.defaults()).into(imageView)
        })

        Spacer(Modifier.width(14.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = name, modifier = Modifier.fillMaxWidth(),
                color = if (isDarkTheme) Color.White else Color(0xFF4B4B4B),
                fontSize = 12.sp
            )
            Spacer(Modifier.height(1.dp))
            // count is printed as a plain number with no label.
            Text(
                text = "$count",
                modifier = Modifier.fillMaxWidth(),
                color = if (isDarkTheme) Color.White else Color(0xFF4B4B4B),
                fontSize = 10.sp
            )
        }
        // In dark theme the arrow is tinted white; otherwise a null filter draws it in its own
        // colours.
        Image(
            painterResource(R.drawable.ic_arrow_right),
            null,
            Modifier.padding(horizontal = 24.dp),
            colorFilter = if (isDarkTheme) {
                ColorFilter.tint(Color.White)
            } else {
                null
            }
        )
    }
}

/**
 * Passes only the selected category's id, null when nothing is selected, to HomeCategorySelection,
 * along with the full list and the screen's change callback.
 */
@Composable
fun homeOverlayContent(
    onClick: () -> Unit,
    screen: EditingImagesViewModel.Screen,
    scope: AnimatedVisibilityScope,
) {
    val categories = screen.categories
    val selectedCategory = screen.category
    val categoryId = selectedCategory?.id

    HomeCategorySelection(
        onBack = onClick,
        categories = categories,
        selectedCategory = categoryId,
        onChangeCategory = screen.onChangeCategory,
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * A gradient pill: percent = 50 rounds the corners by half the height, and the caller's clickable
 * comes before the background, so the whole pill including its 22/6dp padding is tappable.
 */
@Composable
fun imageClearSelectionButton(
    modifier: Modifier = Modifier,
) = Text(
    modifier = modifier
        .background(
            remember {
                Brush.horizontalGradient(
                    listOf(
                        Color(0xFFECC1CE),
                        Color(0xFFDCC6E2)
                    )
                )
            },
            shape = RoundedCornerShape(
                percent = 50
            )
        )
        .padding(
            horizontal = 22.dp,
            vertical = 6.dp
        ),
    text = stringResource(
        id = R.string.App_String_108
    ),
    fontSize = 12.sp,
    color = Color.White
)

/**
 * A four-column grid with 6dp gaps. rememberNestedScrollInteropConnection lets its scrolling take
 * part in nested scrolling with an enclosing Android View parent.
 */
@Composable
fun imageList(
    state: LazyGridState,
    filteredImages: List<Any>,
    selectedImages: List<Any>,
    onImageToggle: (Any) -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Int = 0,
    additionalBottomPadding: Dp = 0.dp,
) = LazyVerticalGrid(
    state = state,
    modifier = modifier
        .nestedScroll(
            connection = rememberNestedScrollInteropConnection()
        ),
    verticalArrangement = Arrangement.spacedBy(
        space = 6.dp
    ),
    horizontalArrangement = Arrangement.spacedBy(
        space = 6.dp
    ),
    columns = GridCells.Fixed(
        count = 4
    ),
    contentPadding = PaddingValues(
        start = 7.dp,
        top = 5.dp
                + with(
            receiver = LocalDensity.current,
            block = { topPadding.toDp() }
        ),
        end = 7.dp,
        bottom = 29.dp + 36.dp + 5.dp
                + WindowInsets.navigationBars
            .asPaddingValues()
            .calculateBottomPadding()
                + additionalBottomPadding
    ),
    content = {
        addGridItems(
            photos = filteredImages,
            selectedEntries = selectedImages,
            onEntryClick = onImageToggle
        )
    },
)

/**
 * Three zones: a left icon with separate tap and long-press actions, a centre title with arrow
 * that takes all spare width, and a right icon. Each icon's 16/10dp padding comes after the click
 * modifier, so it widens the touch area.
 */
@Composable
fun ImageListBar(
    onPickClick: () -> Unit,
    onLongPickClick: () -> Unit,
    txt: String,
    onClick: () -> Unit,
    onMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_image_list_pick),
            contentDescription = stringResource(R.string.image_list_pick),
            modifier = Modifier
                .combinedClickable(
                    onClick = onPickClick,
                    onLongClick = onLongPickClick
                )
                .padding(horizontal = 16.dp, vertical = 10.dp)
        )
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = txt,
                fontSize = 13.sp,
                color = Color(0xff4b4b4b),
            )
            Spacer(modifier = Modifier.width(3.dp))
            Image(
                painter = painterResource(R.drawable.ic_image_list_arrow),
                contentDescription = stringResource(R.string.image_list_arrow),
            )
        }
        Image(
            painter = painterResource(R.drawable.ic_image_list_more),
            contentDescription = stringResource(R.string.image_list_more),
            modifier = Modifier
                .clickable(onClick = onMoreClick)
                .padding(horizontal = 16.dp, vertical = 10.dp)
        )
    }
}

/**
 * A horizontally scrolling row of entrances with a fixed More button over its end.
 */
@Composable
fun Entries(
    onAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onTertiaryAction: () -> Unit,
    selectedEntries: List<PickModels.SecondArgument>,
    onEntryClick: (Any?) -> Unit,
    onShowBottomSheet: () -> Unit,
    modifier: Modifier = Modifier,
    onExtraAction: (() -> Unit)? = null,
) {
    Box(modifier = modifier) {
        // The 26 + 17 = 43dp end padding equals MoreEntry's 26dp width plus its 17dp end padding,
        // so the row stops exactly where the button begins.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 26.dp + 17.dp)
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithCache {
                    // drawWithCache builds the brush again only when the size changes. At density
                    // 3 on a 900px-wide row, the gradient runs from x = 834 to x = 900.
                    val w = this.size.width
                    val fade = 22.dp.toPx()
                    val brush =
                        Brush.horizontalGradient(
                            listOf(Color.Transparent, Color.Black),
                            startX = w - fade,
                            endX = w
                        )
                    onDrawWithContent {
                        // The content is drawn first; then DstOut removes it in proportion to the
                        // brush's alpha, so entrances fade out across the last 22dp and vanish at
                        // the edge.
                        this.drawContent()
                        // fade out the content at the end edge
                        drawRect(
                            brush,
                            topLeft = Offset(x = this.size.width - 22.dp.toPx(), y = 0F),
                            size = Size(22.dp.toPx(), this.size.height),
                            blendMode = BlendMode.DstOut
                        )
                    }
                },
            contentPadding = PaddingValues(
                start = 17.dp,
                end = 22.dp
            ),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(
                13.dp,
                Alignment.CenterHorizontally
            ),
        ) {
            // Arguments go by position: onExtraAction is the optional entrance, onAction the
            // first, onTertiaryAction the second, onSecondaryAction the last, and onEntryClick
            // receives each extra item.
            addEntries(
                onExtraAction,
                selectedEntries,
                onAction,
                onTertiaryAction,
                onEntryClick,
                onSecondaryAction,
                this
            )
        }
        // Declared after the row, so it is drawn above the faded end.
        MoreEntry(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 17.dp)
                .clickable(onClick = onShowBottomSheet),
        )
    }
}

/**
 * Each photo is keyed by its id, so a cell keeps its remembered state when photos are reordered;
 * every element must be a GalleryPhoto or the cast throws ClassCastException, and two photos with
 * the same id break LazyGrid's rule that keys be unique.
 */
fun LazyGridScope.addGridItems(
    photos: List<Any>,
    selectedEntries: List<Any>,
    onEntryClick: (entry: Any) -> Unit
) {
    // Selection is checked with ep in selectedEntries, which goes by equals over the whole
    // selected list for each cell; the video mark depends only on the VideoPickerItem subtype.
    items(
        photos,
        key = { (it as GalleryRepository.GalleryPhoto).id }
    ) { ep ->
        val interactionSource = remember { MutableInteractionSource() }
        // A photo found in selectedEntries shows the selection mark.
        HomeImageItem(
            preview = (ep as GalleryRepository.GalleryPhoto).cachedContentUri.toString(),
            modifier = Modifier
                .aspectRatio(1f)
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current
                ) {
                    // The tapped element itself goes back to the caller, which decides whether it
                    // is added to or removed from the selection.
                    onEntryClick(ep)
                },
            isSelected = ep in selectedEntries,
            isVideo = ep is GalleryRepository.GalleryPhoto.VideoPickerItem
        )
    }
}

@Composable
fun LoadingImagesIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier.size(22.dp),
        color = Color(0xffeac2d0),
        strokeWidth = 2.dp,
    )
}

/**
 * Spans every column of the current line, so the item takes a full row, four cells in the grids
 * here.
 */
fun fullSpan(scope: LazyGridItemSpanScope): GridItemSpan {
    return GridItemSpan(scope.maxLineSpan)
}

/**
 * Looks up titleRes and puts the icon inside the labeled card.
 */
@Composable
fun entry(
    titleRes: Int,
    iconRes: Int,
    modifier: Modifier = Modifier,
) {
    labeledEntry(stringResource(titleRes), { EntryIcon(iconRes = iconRes) }, modifier)
}

/**
 * DisposableEffect needs the returned result; the scope argument is not read.
 */
fun observeGridState(
    state: MoreEntriesViewModel,
    gridState: LazyGridState,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // LazyGridScrollSaver copies index and offset together when the effect leaves.
    return LazyGridScrollSaver(state, gridState)
}

/**
 * Adds items in a fixed order: first, second, the optional entrance only when its callback is
 * non-null, each extra item when the list is neither null nor empty, and finally the last
 * entrance. With a null callback and two extra items the row holds five entries. No keys are
 * given, so items are identified by position.
 */
fun addEntries(
    onOptionalEntryClicked: (() -> Unit)?,
    otherMoreItems: List<PickModels.SecondArgument>?,
    onFirstEntryClicked: () -> Unit,
    onSecondEntryClicked: () -> Unit,
    onMoreGridItemClicked: (Any?) -> Unit,
    onLastEntryClicked: () -> Unit,
    scope: LazyListScope,
) {
    scope.item { entryItem(onClick = onFirstEntryClicked) }
    scope.item { entryIconItem(onClick = onSecondEntryClicked) }
    if (onOptionalEntryClicked != null) {
        scope.item { entryAltItem(onClick = onOptionalEntryClicked) }
    }
    if (!otherMoreItems.isNullOrEmpty()) {
        scope.items(otherMoreItems) { listItem ->
            EntriesListItem(item = listItem, onClick = { onMoreGridItemClicked(listItem) })
        }
    }
    scope.item { entryLastItem(onClick = onLastEntryClicked) }
}

@Composable
private fun LazyItemScope.entryItem(onClick: () -> Unit) {
    entry(
        titleRes = R.string.firstEntryTitle,
        iconRes = R.drawable.firstEntryIcon,
        modifier = Modifier.Companion.clickable(onClick = onClick),
    )
}

@Composable
private fun LazyItemScope.entryIconItem(onClick: () -> Unit) {
    entry(
        titleRes = R.string.secondEntryTitle,
        iconRes = R.drawable.secondEntryIcon,
        modifier = Modifier.Companion.clickable(onClick = onClick),
    )
}

@Composable
private fun LazyItemScope.entryAltItem(onClick: () -> Unit) {
    entry(
        titleRes = R.string.optionalEntryTitle,
        iconRes = R.drawable.optionalEntryIcon,
        modifier = Modifier.Companion.clickable(onClick = onClick),
    )
}

/**
 * A four-column grid whose scroll position outlives the panel: it starts from
 * MoreEntriesViewModel's saved index and offset, so reopening the panel returns the user to where
 * they left it.
 */
@Composable
fun moreEntries(
    checked: Boolean?,
    items: List<PickModels.FirstArgument>,
    onItemClicked: (Any?, Any?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel = viewModel<MoreEntriesViewModel>()
    val gridState =
        rememberLazyGridState(
            initialFirstVisibleItemIndex = viewModel.firstVisibleItemIndex,
            initialFirstVisibleItemScrollOffset = viewModel.firstVisibleItemScrollOffset,
        )
    // Keyed on gridState, so the saver's result runs when the panel leaves composition or when a
    // new grid state replaces this one.
    DisposableEffect(key1 = gridState) {
        observeGridState(state = viewModel, gridState = gridState, scope = this)
    }
    // Only the bottom navigation inset is kept as padding, so the last row can scroll above the
    // gesture bar.
    val paddingValues = WindowInsets.Companion.navigationBars.only(sides = WindowInsetsSides.Bottom).asPaddingValues()
    val arrangement = Arrangement.spacedBy(space = 11.dp)
    return LazyVerticalGrid(
        columns = GridCells.Fixed(count = 4),
        modifier = modifier,
        state = gridState,
        contentPadding = paddingValues,
        verticalArrangement = arrangement,
    ) {
        addGridSections(items, checked, onItemClicked)
    }
}

/**
 * A 26dp strip in the sheet's own background colour, with a 36 × 3dp rounded bar centred 10dp from
 * its top; the caller's draggable covers the whole strip, not just the bar.
 */
@Composable
fun moreDragHandle(modifier: Modifier = Modifier) {
    return Box(
        modifier =
            modifier
                .then(other = Modifier.Companion.fillMaxWidth())
                .then(other = Modifier.Companion.height(height = 26.dp))
                .then(other = Modifier.Companion.background(color = Color(4294375158))),
        contentAlignment = Alignment.Companion.TopStart,
    ) {
        return@Box Box(
            modifier =
                Modifier.Companion
                    .align(alignment = Alignment.Companion.TopCenter)
                    .then(other = Modifier.Companion.padding(top = 10.dp))
                    .then(other = Modifier.Companion.size(width = 36.dp, height = 3.dp))
                    .then(
                        other =
                            Modifier.Companion.background(
                                color = Color(4292401368),
                                shape = RoundedCornerShape(percent = 50),
                            ),
                    ),
        )
    }
}

@Composable
private fun LazyItemScope.entryLastItem(onClick: () -> Unit) {
    entry(
        titleRes = R.string.lastEntryTitle,
        iconRes = R.drawable.lastEntryIcon,
        modifier = Modifier.Companion.clickable(onClick = onClick),
    )
}

/**
 * Expands each section into grid items. MoreItemBody gives a full-width title, one cell per child
 * (four per row) and a divider. Block gives a title, one full-width horizontally scrolling row of
 * large items, and a divider. contentType lets the grid reuse compositions only between items of
 * the same kind.
 */
private fun LazyGridScope.addGridSections(
    sections: List<PickModels.FirstArgument>,
    checked: Boolean?,
    onItemClicked: (Any?, Any?) -> Unit,
) {
    sections.forEach { section ->
        when (section) {
            is PickModels.FirstArgument.MoreItemBody -> {
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "title",
                ) {
                    moreEntriesItem(section, this)
                }
                val sectionItems = section.children
                items(
                    sectionItems,
                    contentType = { "small" },
                ) { sectionItem ->
                    MoreSmallItem(sectionItem.imageUrl, sectionItem.name, checked != true && sectionItem.isVip, Modifier.clickable { onItemClicked(section, sectionItem) })
                }
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "divider",
                ) {
                    MoreEntriesDivider()
                }
            }
            is PickModels.FirstArgument.Block -> {
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "title",
                ) {
                    moreEntriesItem(section, this)
                }
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "large",
                ) {
                    MoreLargeItems(checked, section, { onItemClicked(section, it) })
                }
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "divider",
                ) {
                    MoreEntriesDivider()
                }
            }
        }
    }
}

/**
 * Shows the section's id string directly as its heading; the scope argument is not used.
 */
@Composable
fun moreEntriesItem(item: PickModels.FirstArgument, scope: LazyGridItemScope) {
    MoreTitle(
        title = item.id,
    )
}

/**
 * Puts entryText where labeledEntry normally shows an icon, as a plain Text.
 */
@Composable
fun entry(label: String, entryText: String, modifier: Modifier = Modifier) {
    labeledEntry(
        label = label,
        content = {
            pickLabel(entryText)
        },
        modifier,
    )
}

/**
 * Returns the same content-type string that addGridSections gives small items, whatever arg is.
 */
fun smallLabel(arg: PickModels.SecondArgument): Any {
    return "small"
}

/**
 * A card with a white-to-light-grey vertical gradient, rounded 10dp, and its children merged into
 * one accessibility element. Its width comes from the icon slot alone: 11 + 28 + 11 = 50dp.
 */
@Composable
fun labeledEntry(label: String, content: @Composable () -> Unit, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.semantics(mergeDescendants = true) { }
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.White,
                        Color(0xFFF6F6F6)
                    )
                ),
                shape = RoundedCornerShape(10.dp)
            ),
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier.padding(horizontal = 11.dp)
                .size(28.dp),
            contentAlignment = Alignment.TopStart,
            content = { content() },
        )
        Spacer(modifier = Modifier.height(8.dp))
        // width(1.dp) with unbounded wrapContentWidth measures the label as 1dp wide for layout,
        // but draws it at full width centred on that point, so a 70dp label spills 10dp past each
        // side of a 50dp card instead of widening it.
        Text(
            text = label,
            fontSize = 10.sp,
            color = Color(0xFF444444),
            modifier = Modifier.width(1.dp)
                .wrapContentWidth(unbounded = true),
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Same result as fullSpan: one item across every column; fullLineSpanDefault is identical too.
 */
fun fullLineSpan(scope: LazyGridItemSpanScope): GridItemSpan {
    return GridItemSpan(
        currentLineSpan = scope.maxLineSpan,
    )
}

/**
 * Forwards to ImageListBar: onLeftClick is the left icon's tap, onRightClick its long press,
 * onTopClick the title, and onBottomClick the right icon.
 */
@Composable
fun entryGroup(
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    title: String,
    onTopClick: () -> Unit,
    onBottomClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ImageListBar(
        onPickClick = onLeftClick,
        onLongPickClick = onRightClick,
        txt = title,
        onClick = onTopClick,
        onMoreClick = onBottomClick,
        modifier = modifier,
    )
}

fun fullLineSpanDefault(scope: LazyGridItemSpanScope): GridItemSpan {
    return GridItemSpan(
        currentLineSpan = scope.maxLineSpan,
    )
}

@Composable
fun pickLabel(label: String, modifier: Modifier = Modifier) {
    Text(
        text = label,
        modifier = modifier,
    )
}

/**
 * Forwards by position to HomeContent: index is contentType, isEnabled is viewVisibility, entries
 * is moreItems, onCardClicked is result, onNewCardClick is selectionMode, onMoreBtnClick is
 * onSelectRefreshClick, showEditDialog is isDialogShow, onAction is onDialogDismissRequest,
 * fraction is fileState (used as dp of bottom padding), and showMore is showPermissionButton.
 */
@Composable
fun lazyGridContent(
    index: Int,
    state: LazyGridState,
    list: List<Any>,
    isEnabled: Boolean,
    entries: List<Any>,
    onCardClicked: (Any) -> Unit,
    onNewCardClick: () -> Unit,
    onMoreBtnClick: () -> Unit,
    showEditDialog: Boolean,
    onAction: () -> Unit,
    fraction: Float,
    showMore: Boolean,
    modifier: Modifier = Modifier,
) {
    HomeContent(
        index,
        state,
        list,
        isEnabled,
        entries,
        onCardClicked,
        onNewCardClick,
        onMoreBtnClick,
        showEditDialog,
        onAction,
        fraction,
        showMore,
        modifier,
    )
}

@Composable
internal fun HomeBannerArea(
    list: List<HomeBannerEntity>,
    onBannerClick: (HomeBannerEntity) -> Unit,
    ad: HomePageAdEntity?,
    onAdClick: () -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp
) {
    // An empty list returns before anything is composed, so no pager and no effects run, and the
    // ad is not shown even when ad is non-null.
    if (list.isEmpty()) return

    val pagerState = rememberPagerState(pageCount = { list.size })

    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()

    // Auto-scroll the carousel only while the lifecycle is started (PagerAutoScrollObserver); the effect's end
    // takes the observer off.
    DisposableEffect(pagerState) {
        // The observer gets a fresh Ref.ObjectRef, the composition's coroutine scope and the pager
        // state; a new pagerState disposes the old observer and registers a new one.
        val observer = PagerAutoScrollObserver(Ref.ObjectRef(), coroutineScope, pagerState)
        lifecycleOwner.lifecycle.addObserver(observer)
        `HomeComposablesKt$HomeBannerArea_HYR8e34$lambda$1$1$0$$inlined$onDispose$1`(lifecycleOwner, observer)
    }

    // snapshotFlow emits the current page at once and then only when it changes, so swiping 0 → 1
    // → 1 logs pages 0 and 1 once each; a new list restarts the effect and logs the current page
    // again. A missing item is logged as the string "null".
    LaunchedEffect(pagerState, list) {
        snapshotFlow { pagerState.currentPage }.collect {
            val item = list.getOrNull(it)
            AnalyticsApi.logger.logEvent("banner_show", item?.id?.toString() ?: "null")
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Height follows width through the fixed ratio: a 360dp-wide pager is about 360 / 1.4173 ≈
        // 254dp tall.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.4173229f)
        ) {
            // Page indexes stay below pageCount, which is list.size, so direct indexing is within
            // range.
            val item = list[it]
            BannerImage(url = item.imageUrl, modifier = Modifier.fillMaxSize().clickable { onBannerClick(item) })
        }

        if (ad != null) {
            // Keyed on ad.id, so the show event is logged once per distinct ad and not on every
            // recomposition.
            LaunchedEffect(ad.id) {
                AnalyticsApi.logger.logEvent("advert_home_show", ad.id.toString())
            }

            // The ad sits over the pager's top-start corner; topPadding is applied before
            // clickable and is not tappable, while the 2dp padding after it is, making the
            // tappable area 110dp square.
            BannerImage(
                url = ad.imageUrl,
                modifier = Modifier
                    .padding(top = topPadding)
                    .clickable(onClick = onAdClick)
                    .padding(2.dp)
                    .size(106.dp)
            )
        }
    }
}

/**
 * Only Block sections add items here, a full-width title and a full-width large-item row with no
 * divider; any other section type adds nothing.
 */
internal fun LazyGridScope.moreEntriesItems(
    isPro: Boolean?,
    item: PickModels.FirstArgument,
    onEntryClick: (PickModels.FirstArgument, Any) -> Unit,
) {
    if (item is PickModels.FirstArgument.Block) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            MoreTitle(item.id)
        }

        item(span = { GridItemSpan(maxLineSpan) }) {
            MoreLargeItems(isPro, item, {
                onEntryClick(item, it)
            })
        }
    }
}


/**
 * A fixed 26 × 68dp card with the same gradient as labeledEntry, holding a label above an icon and
 * merged for accessibility.
 */
@Composable
fun MoreEntry(modifier: Modifier = Modifier) {
	Column(
		modifier
			.semantics(true) {
				// Merges the children into a single semantics node
			}
			.size(26.dp, 68.dp)
			.background(
				Brush.verticalGradient(
					listOf(
						Color.White, Color(0xFFF6F6F6)
					)
				), RoundedCornerShape(10.dp)
			), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
	) {
		Spacer(Modifier.height(2.dp))
		Text(
			stringResource(R.string.more),
			Modifier.run {
				// For Chinese the label is narrowed to 14dp, so at 11sp the characters stack
				// vertically; in other languages it is only bounded by the 26dp card.
				if (LocalLocale.current.language == "zh") {
					width(14.dp)
				} else {
					this
				}
			},
			fontSize = 11.sp,
			color = Color(0xFF444444),
			textAlign = TextAlign.Center
		)
		Spacer(Modifier.height(6.dp))
		Image(drawableResource(R.drawable.more), null)
	}
}

/**
 * A 96dp-wide tile: the image is cropped to 96 × 128dp with 8dp corners, a badge can sit 7dp in
 * from the bottom-end corner, and the label is one ellipsized line.
 */
@Composable
fun MoreLargeItem(
	imagePath: String, label: String, showBadge: Boolean, modifier: Modifier = Modifier
) {
	Column(
		modifier = modifier.width(96.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
	) {
		Box(contentAlignment = Alignment.TopStart) {
			ImageOrPag(imagePath, Modifier
				.size(96.dp, 128.dp)
				.clip(RoundedCornerShape(8.dp)), ContentScale.Crop)
			androidx.compose.animation.AnimatedVisibility(
				showBadge, Modifier
					.align(Alignment.BottomEnd)
					.padding(7.dp)
			) {
				Icon(drawableResource(R.drawable.small), null)
			}
		}
		Spacer(Modifier.height(7.dp))
		Text(
			label, Modifier
				.fillMaxWidth()
				.padding(horizontal = 1.dp), fontSize = 11.sp, color = Color(0xFF444444), maxLines = 1, overflow = TextOverflow.Ellipsis
		)
	}
}

/**
 * One horizontally scrolling row of a section's children with 18dp outer padding and 11dp gaps;
 * the badge shows when visibility is not true and the child isVip. No keys are given, so items are
 * identified by position.
 */
@Composable
fun MoreLargeItems(
    visibility: Boolean?,
    items: PickModels.FirstArgument,
    clickResult: (Any) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp)
    ) {
        items(items.children) { MoreLargeItem(it.imageUrl, it.name, visibility != true && it.isVip, Modifier.clickable { clickResult(it) }) }
    }
}

/**
 * Picks one of four outcomes from contentType and the list, checked in order. -1 shows nothing. 0,
 * or 1 with an empty list, shows the no-access prompt if showPermissionButton. Any other empty
 * list except types 4 and 5 shows the limited-access prompt, but only for type 3. Everything else
 * shows the grid. For example, type 2 with an empty list shows nothing, while type 4 with an empty
 * list shows an empty grid.
 */
@Composable
fun HomeContent(
    contentType: Int,
    gridState: LazyGridState,
    mergedItems: List<Any>,
    viewVisibility: Boolean,
    moreItems: List<Any>,
    result: (Any) -> Unit,
    selectionMode: () -> Unit,
    onSelectRefreshClick: () -> Unit,
    isDialogShow: Boolean,
    onDialogDismissRequest: () -> Unit,
    fileState: Float,
    showPermissionButton: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when {
            contentType == -1 -> {}
            // Nothing to show yet: only the prompt, when allowed
            contentType == 0 || (contentType == 1 && mergedItems.isEmpty()) -> {
                if (showPermissionButton) {
                    RequestPermissionButton(
                        R.string.noAccessText,
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                            .padding(16.dp)
                            .clickable(onClick = selectionMode)
                    )
                }
            }
            // Empty list outside of types 4 and 5: only type 3 shows a prompt
            mergedItems.isEmpty() && contentType != 4 && contentType != 5 -> {
                if (contentType == 3 && showPermissionButton) {
                    RequestPermissionButton(
                        R.string.limitedAccessText,
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                            .padding(16.dp)
                            .clickable(onClick = selectionMode)
                    )
                }
            }
            else -> {
                Box(modifier = Modifier.matchParentSize()) {
                    // Holds the measured height of the overlay below and starts at 0. The grid gets
                    // it as finalPadding, so before the first measurement it is laid out with 0.
                    val settingsBoxWidth = remember { mutableIntStateOf(0) }
                    // Passed to imageList as pixels of extra top padding: an overlay 144px tall at
                    // density 3 adds 48dp, so the first row starts at 53dp and is not hidden under
                    // the overlay.
                    val finalPadding = settingsBoxWidth.intValue

                    Column(
                        modifier = Modifier.matchParentSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only type 5 shows the storage banner above the grid; it gets both
                        // selectionMode and onSelectRefreshClick.
                        if (contentType == 5) {
                            StoragePolicy.PermissionBanner(
                                selectionMode,
                                onSelectRefreshClick,
                                Modifier.fillMaxWidth()
                                    .padding(top = 6.dp, bottom = 12.dp))
                        }
                        // fileState is read as a dp value and added to the grid's bottom padding.
                        imageList(
                            gridState,
                            mergedItems,
                            moreItems,
                            result,
                            Modifier.fillMaxWidth().weight(1f),
                            finalPadding,
                            fileState.dp
                        )
                    }
                    // Shown only when there are at least two extra items and the dialog flag is
                    // set, so a single extra item never opens it. It is declared after the Column,
                    // so the Box draws it over the grid. Its size changes feed the height state
                    // above.
                    AnimatedVisibility(
                        visible = (moreItems.size > 1 && isDialogShow),
                        modifier = Modifier.fillMaxWidth().onSizeChanged { size ->
                            settingsBoxWidth.intValue = size.height
                        }
                    ) {
                        HomeContentBody(onDialogDismissRequest, this)
                    }
                    // The spinner needs both showPermissionButton and viewVisibility; it sits 32dp
                    // below the top, centred.
                    if (showPermissionButton) {
                        AnimatedVisibility(
                            visible = viewVisibility,
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = 32.dp),
                            content = {
                                CircularProgressIndicator()
                            }
                        )
                    }
                }
            }
        }
    }
}

/** The VIP mark of an entry that needs the membership. */
@Composable
fun VipImage(modifier: Modifier = Modifier) {
    Image(painterResource(R.drawable.ic_badge_vip), null, modifier)
}

/** The mark over a selected photo: the photo dimmed, with a tick. */
@Composable
fun Badge(modifier: Modifier = Modifier) {
    // The translucent layer covers the whole cell, and the tick is centred on it.
    Box(modifier.fillMaxSize().background(Color(0x66000000)), contentAlignment = Alignment.Center) {
        Image(painterResource(R.drawable.done), null)
    }
}

/** The mark at a video's corner. */
@Composable
fun PaddedIcon(modifier: Modifier = Modifier) {
    // A 16dp icon inset 4dp, taking 24dp in the cell's corner.
    Image(painterResource(R.drawable.ic_play), null, modifier.padding(4.dp).size(16.dp))
}

/** An entry's icon, filling the entry's icon slot. */
@Composable
fun EntryIcon(iconRes: Int, modifier: Modifier = Modifier) {
    // Fills whatever slot holds it, which in labeledEntry is 28dp square.
    Image(painterResource(iconRes), null, modifier.fillMaxSize())
}

/** An entrance of the entries row: its picture over its name. */
@Composable
fun EntriesListItem(item: PickModels.SecondArgument, onClick: () -> Unit) {
    // ImageOrPag fills the 28dp icon slot, and the whole card is clickable.
    labeledEntry(item.name, { ImageOrPag(item.imageUrl, Modifier.fillMaxSize()) }, Modifier.clickable(onClick = onClick))
}

/** The line between two sections of the more-entries panel. */
@Composable
fun MoreEntriesDivider() {
    // The padding comes before height and background, so the 1dp grey line is inset 18dp from each
    // side.
    Spacer(Modifier.fillMaxWidth().padding(horizontal = 18.dp).height(1.dp).background(Color(0xFFE5E5E5)))
}

/** The bar over the grid while several photos are selected; a tap closes it. */
@Composable
fun HomeContentBody(onDismiss: () -> Unit, scope: AnimatedVisibilityScope) {
    // clickable comes before padding, so the whole white bar including its 12dp padding responds
    // to taps; the close icon is aligned to the end.
    Box(Modifier.fillMaxWidth().background(Color.White).clickable(onClick = onDismiss).padding(12.dp)) {
        Image(painterResource(R.drawable.close), null, Modifier.align(Alignment.CenterEnd))
    }
}
