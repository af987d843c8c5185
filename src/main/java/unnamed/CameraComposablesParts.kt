package unnamed

import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import com.solvavan.riza.R
import com.solvavan.riza.app.camera.i.CameraIWhiteBalanceWheel
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraUiAction
import kotlin.math.abs

/*
 * main camera: the pieces the camera composables (CameraComposables.kt)
 * call: the camera's state (CameraViewModel.CameraFilterState)
 * under the names the composables read, and the small helpers they name.
 */

// The state under the composables' names.

/** The capture in progress. */
fun CameraFilterState.cameraState(): CaptureState = captureState
val CameraFilterState.cameraState: CaptureState get() = captureState

/** What the camera shoots (picture, video, live photo). */
fun CameraFilterState.cameraMode(): CameraScreenMode = capturingMode
val CameraFilterState.cameraMode: CameraScreenMode get() = capturingMode

/** The capture as the panels' enabling reads it: options change only while no capture runs. */
val CameraFilterState.cameraOptions: CaptureState get() = captureState

/** The open menu panel (menu tab 0 is none) and what closes it. */
fun CameraFilterState.panel(): ScreenMenu = menu
fun CameraFilterState.actions(): ScreenMenu = menu
fun ScreenMenu.isVisible(): Boolean = selectedTopTab != 0
fun ScreenMenu.onToggle(): (Boolean) -> Unit = { open -> if (!open) onUpdateMenuState(0) }

fun CaptureState.isRecording(): Boolean = this == CaptureState.TakingVideo
fun CaptureState.isEnabled(): Boolean = !isBusy()
@get:JvmName("isEnabledValue")
val CaptureState.isEnabled: Boolean get() = !isBusy()
@get:JvmName("isBusyValue")
val CaptureState.isBusy: Boolean get() = isBusy()
fun CaptureState.invokeIfEnabled(handler: () -> Unit) = CameraComposables.invokeIfEnabled(this, handler)

/** Back on the top bar: a recording video is stopped (as its time limit stops it), else the screen closes while no capture runs. */
fun handleBackClick(state: CameraFilterState, onStop: () -> Unit, onClose: () -> Unit) {
    when {
        state.captureState == CaptureState.TakingVideo -> onStop()
        !state.captureState.isBusy() -> onClose()
    }
}

/** The live photo switch of the top bar. */
fun onLivePhotoToggle(state: CameraFilterState, isOn: Boolean) = state.livePhotoUiState.onToggle(!isOn)

// Small helpers of the composables.

fun dismissAndInvoke(onConfirm: () -> Unit, shown: MutableState<Boolean>) {
    shown.value = false
    onConfirm()
}

/** The list states of the bottom panels, one for each panel's content type. */
@Composable
fun rememberLazyListStates(): SnapshotStateMap<Int, LazyListState> = remember { mutableStateMapOf() }

fun SnapshotStateMap<Int, LazyListState>.getOrSet(key: Int): LazyListState = getOrPut(key) { LazyListState() }

/** A beauty item of the face reshape row: selected shows it fully, showValue the dot of a set value (FaceReshapeItem). */
@Composable
fun faceReshapeItem(
    icon: Int,
    label: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showValue: Boolean = false
) = FaceReshapeItem(icon, label, selected, modifier, showValue)

/** The white balance wheel under the names the camera's area overlay passes (CameraIWhiteBalanceWheel). */
@Composable
fun WheelContent(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    range: IntRange = 2000..8000,
    defaultValue: Int = 5500,
    stringFormatter: (Float) -> Float = { it },
    textFormatter: (Float) -> Float = { it },
    indicatorText: (Int) -> String = { "${it}k" },
    contentPaddingHorizontal: Int = 8,
    itemWidth: Int = 3,
    selectedLineColor: Color = Color(4281172214L),
    unselectedLineColor: Color = Color.White,
    textColor: Color = Color(4294959691L),
    blurBrush: List<Float> = emptyList(),
) = CameraIWhiteBalanceWheel(
    value, onValueChange, modifier, enabled, range, defaultValue, stringFormatter, textFormatter, indicatorText,
    contentPaddingHorizontal, itemWidth, selectedLineColor, unselectedLineColor, textColor, blurBrush
)

/** The custom wheel's labels: the value as it is. */
val IntToText: (Int) -> String = { it.toString() }

/** Camera-I's screen types under the names of the camera composables. */
object CameraIContract {
    typealias ZoomSource = CameraIViewModel.Screen
}

typealias ZoomRange = ClosedFloatingPointRange<Float>

/** The zoom label or the overlay switcher, as the zoom's animated content shows it. */
@Composable
fun AnimatedContentScope.ZoomContent(
    showOverlay: Boolean,
    zoomSource: CameraIContract.ZoomSource,
    zoomRange: ZoomRange,
    zoom: Float,
    onZoomChange: (Float) -> Unit
) = overlayOrZoomContent(zoomSource, zoomRange, zoom, onZoomChange, this, showOverlay)

/** The beauty's skin colours (CameraUiAction) as the colour list reads them. */
object CameraIUiState {
    object FacePanel {
        typealias ColorList = CameraUiAction
    }
}

val CameraUiAction.scrollRequest: CameraUiAction.SelectedColorInfo? get() = selectedColorInfo
val CameraUiAction.SelectedColorInfo.selectedId: Long? get() = id
val CameraUiAction.onScrollHandled: () -> Unit get() = onColorLockedClick
fun CameraUiAction.getItems(): List<FaceColorEntity> = colors

/** A page indicator: count dots, the current step (a fraction while the pages are dragged) filled. */
object PageIndicators {
    @Composable
    fun PageIndicator(
        count: Int,
        currentStep: MutableFloatState,
        fillColor: Color,
        trackColor: Color,
        modifier: Modifier = Modifier,
        shape: Painter = CirclePainter,
        dotNormalSizeDp: Int = 5,
        canvasSize: Dp = 5.dp,
        iconSize: Dp = 6.dp,
        capRadius: Dp = 3.dp,
        trackThickness: Dp = 6.dp,
        orientation: IndicatorOrientation = IndicatorOrientation.Horizontal,
        onClick: (Int) -> Unit = {},
    ) {
        val content: @Composable () -> Unit = {
            repeat(count) { index ->
                val fraction = (1f - abs(currentStep.floatValue - index)).coerceIn(0f, 1f)
                Box(
                    Modifier
                        .padding(capRadius / 2)
                        .size(lerp(dotNormalSizeDp.dp, iconSize, fraction).coerceAtLeast(canvasSize).coerceAtMost(trackThickness))
                        .clip(CircleShape)
                        .background(androidx.compose.ui.graphics.lerp(trackColor, fillColor, fraction))
                        .paint(shape, colorFilter = ColorFilter.tint(androidx.compose.ui.graphics.lerp(trackColor, fillColor, fraction)))
                        .clickable { onClick(index) }
                )
            }
        }
        if (orientation == IndicatorOrientation.Horizontal) {
            Row(modifier, verticalAlignment = Alignment.CenterVertically) { content() }
        } else {
            Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) { content() }
        }
    }
}

enum class IndicatorOrientation { Horizontal, Vertical }

/** The overlay pager: a user's drag is allowed only while the panel is enabled and shown. */
fun isPagerIdle(pagerState: PagerState, enabledState: State<Boolean>, visibleState: State<Boolean>): Boolean =
    enabledState.value && visibleState.value

/** A page of the overlay pager: the overlay picture tiled across it. */
@Composable
fun renderPagerItem(drawable: Drawable?, scope: PagerScope, page: Int) {
    if (drawable != null) with(CameraComposables) { scope.OverlayPage(drawable, page) }
}

/** The overlay pager's page taps: the pager follows its own swipes, so a tap on a dot does nothing more. */
fun notifyPageSelected(page: Int) = Unit

/** A panel shown or hidden, and what shows or hides it. */
class VisibilityToggle(val isVisible: Boolean, val onVisibleChange: (Boolean) -> Unit)

/** The capture in progress, as the shutter's tap reads it. */
val CameraFilterState.curState: CaptureState get() = captureState

/** The top options over the preview: a tap on the shutter while they show only hides them. */
val CameraFilterState.overlayState: VisibilityToggle
    get() = VisibilityToggle(menu.showTopOptions, menu.onToggleShowTopOptions)

/** The grid lines over the preview. */
val CameraFilterState.gridsState: VisibilityToggle
    get() = VisibilityToggle(menu.capturingConfig.guidesOn) { on -> menu.onUpdateOptions(menu.capturingConfig.copy(guidesOn = on)) }

/** The camera's filters on or off (the top bar's toggle). */
class FilterToggle(val isEnabled: Boolean, val onToggle: (Boolean) -> Unit)

val CameraFilterState.filter: FilterToggle get() = FilterToggle(filtersEnabled, onToggleEnableFilters)

/** A palette page's item: a link's or a kept frame's id. */
val PageItem.id: Long
    get() = when (this) {
        is PageItem.Link -> id
        is PageItem.Frame -> entity.id
    }

/** A palette item of the row: its preview, outlined while it is the selected one. */
fun SelectableDetailItemContent(
    items: List<PageItem>,
    selectedId: Long?,
    onItemClick: (PageItem) -> Unit
): @Composable LazyItemScope.(PageItem) -> Unit = { item ->
    val preview = when (item) {
        is PageItem.Link -> item.previewUrl
        is PageItem.Frame -> item.entity.previewUrl
    }
    ImageOrPag(
        preview,
        Modifier
            .size(62.dp)
            .clip(RoundedCornerShape(6.dp))
            .then(if (item.id == selectedId) Modifier.border(2.dp, Color.White, RoundedCornerShape(6.dp)) else Modifier)
            .clickable { onItemClick(item) },
        ContentScale.Crop
    )
}

/** The skin colours' row (FaceComposablesKt's ColorList). */
@Composable
fun faceColorList(action: CameraUiAction, modifier: Modifier = Modifier, state: LazyListState, enabled: Boolean = true) =
    ColorList(action, modifier, state, enabled)

val CameraUiAction.onSliderValueChange: (Float) -> Unit get() = onIntensityChange

/** The open menu panel, shown or closed (menu tab 0 is none). */
val CameraFilterState.panel: VisibilityToggle
    get() = VisibilityToggle(menu.selectedTopTab != 0) { open -> if (!open) menu.onUpdateMenuState(0) }

val CameraFilterState.onModeChange: (CameraScreenMode) -> Unit get() = onChangeCapturingMode
val CameraFilterState.settings: LivePhotoState get() = livePhotoUiState
val LivePhotoState.livePhotoEnabled: Boolean get() = isOn

/** A video session is ready while the video records (the bottom panel shows its controls then). */
class CaptureSession(val isReady: Boolean)

val CameraFilterState.session: CaptureSession get() = CaptureSession(captureState == CaptureState.TakingVideo)

/** The filter panels over the bottom panel: a tap outside them closes them. */
class BottomSheet(val isOpen: Boolean)

val CameraFilterState.bottomSheet: BottomSheet get() = BottomSheet(filtersShown || filters2Shown)

fun dismissAlert(state: CameraFilterState) {
    if (state.filtersShown) state.onToggleFilters(false)
    if (state.filters2Shown) state.onToggleFilters2(false)
}

// Camera-I's screen (CameraIViewModel.Screen, the composables' CameraMediaItem) under the names the
// composables read.

/** The bottom panel shows the white balance menu in place of the home buttons. */
val CameraIViewModel.Screen.homeEnabled: Boolean get() = showWhiteBalance
val CameraIViewModel.Screen.paletteState: CameraIViewModel.Screen.Palettes get() = palettes
val CameraIViewModel.Screen.currentPalette: FilterInfo? get() = palette
val CameraIViewModel.Screen.currentPaletteGroup: ListItemCallback get() = paletteConfig
val CameraIViewModel.Screen.paletteEnabled: Boolean get() = showPaletteSlider

/** The palette categories' and palettes' paging and scroll requests. */
val CameraIViewModel.Screen.Palettes.onCategoryClick: () -> Unit get() = loadMoreCategories
val CameraIViewModel.Screen.Palettes.highlightedCategoryId: Long? get() = scrollToCategoryId
val CameraIViewModel.Screen.Palettes.palettes: List<CameraPaletteEntity> get() = items
val CameraIViewModel.Screen.Palettes.onPaletteClick: () -> Unit get() = loadMoreItems
val CameraIViewModel.Screen.Palettes.selectedPaletteId: Long? get() = scrollToItemId

fun notifyEventObject(onAction: (CameraIViewModel.Action) -> Unit) = onAction(CameraIViewModel.Action.Item.CategoryScrolled)
fun notifyEventUnit(onAction: (CameraIViewModel.Action) -> Unit) = onAction(CameraIViewModel.Action.Item.ItemScrolled)

/** The palettes of the selected category: more are asked for near the end, the requested one is scrolled to. */
@Composable
fun paletteRow(
    listState: LazyListState,
    items: List<CameraPaletteEntity>,
    onNearEnd: () -> Unit,
    selectedId: Long?,
    onItemClick: (CameraPaletteEntity) -> Unit,
    scrollToId: Long?,
    onScrollDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val firstVisibleIndex by remember(listState) { derivedStateOf { listState.firstVisibleItemIndex } }
    val currentOnNearEnd by rememberUpdatedState(onNearEnd)
    LaunchedEffect(items, firstVisibleIndex) {
        if (items.isNotEmpty() && items.lastIndex - firstVisibleIndex <= 10) currentOnNearEnd()
    }
    val currentOnScrollDone by rememberUpdatedState(onScrollDone)
    LaunchedEffect(listState, items, scrollToId) {
        if (scrollToId == null || items.isEmpty()) return@LaunchedEffect
        val index = items.indexOfFirst { it.id == scrollToId }
        if (index == -1) return@LaunchedEffect
        listState.scrollItemIntoCenter(index)
        currentOnScrollDone()
    }
    LazyRow(
        modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        items(items, key = { it.id }) { item ->
            Text(
                text = item.name,
                modifier = Modifier.clickable { onItemClick(item) },
                color = if (item.id == selectedId) Color.White else Color.White.copy(alpha = 0.5f),
                fontSize = 12.sp,
            )
        }
    }
}

/** The palettes page's buttons: the start one goes back to the home buttons, the end one to the palette's adjustments (a guess). */
fun onCategoryClick(state: CaptureState, onAction: (CameraIViewModel.Action) -> Unit) {
    if (!state.isBusy()) onAction(CameraIViewModel.Action.Navigation.ChangePage(0))
}

fun onItemClick(state: CaptureState, onAction: (CameraIViewModel.Action) -> Unit) {
    if (!state.isBusy()) onAction(CameraIViewModel.Action.Navigation.ChangePage(2))
}

/** The palette's own settings (config) against the ones applied: the reset shows while they differ. */
val FilterInfo.state: FilterInfo get() = this
fun FilterInfo.defaults(): ListItemCallback = config
fun ListItemCallback.matches(other: ListItemCallback): Boolean = this == other
fun FilterInfo.isBlockedBy(applied: ListItemCallback): Boolean = defaults().matches(applied)

/** The reset icon beside the palettes' shutter. */
@Composable
fun visibilityContent(onAction: (CameraIViewModel.Action) -> Unit, scope: AnimatedVisibilityScope) =
    with(CameraComposables) { scope.ResetPaletteIcon(onAction) }

// The home buttons' handlers (renderBottomContent), on Camera-I's screen and actions.

/** The third home button: the beauty's skin colours (page 5), which the beauty menu lists once it opens. */
fun b1Action(item: CameraIViewModel.Screen, state: CameraFilterState) {
    state.menu.onOpenFaceMenu()
    item.onAction(CameraIViewModel.Action.Navigation.ChangePage(5))
}

/** The fourth home button and the white balance menu's leading button: the menu shown or hidden. */
fun slider1Action(item: CameraIViewModel.Screen) = item.onAction(CameraIViewModel.Action.Filter.Toggle(!item.showWhiteBalance))

/** The white balance menu's value: the camera's white balance. */
fun slider2Change(state: CameraFilterState, value: Float) =
    state.menu.onUpdateOptions(state.menu.capturingConfig.copy(whiteBalance = value))

/** The white balance menu's custom (cool light) entry, which is locked. */
fun inPhotoAction(item: CameraIViewModel.Screen, state: CameraFilterState) = item.onAction(CameraIViewModel.Action.Filter.LockedCoolLight)

/** The recent picture opens the gallery. */
fun galleryAction(state: CameraFilterState) = state.onToggleGallery(true)

/** The white balance's value and its custom value, the beauty's reshape and what changes it. */
class FaceSlider(val value: Float, val defaultValue: Float)
class FaceState(val slider: FaceSlider, val reshapeState: OptionFaceReshape, val onReshapeChange: (OptionFaceReshape) -> Unit)

val CameraFilterState.faceState: FaceState
    get() = FaceState(
        FaceSlider(menu.capturingConfig.whiteBalance, menu.capturingConfig.colorTemperature),
        grids.faceReshape,
        grids.onFaceReshapeChange
    )

/** The newest gallery picture (RecentUriCollector). */
val CameraFilterState.galleryState: ErrorState? get() = error

/** The compare button: the filters off while it is pressed (its callers pass the inverted pressed state). */
val CameraFilterState.onFilterChange: (Boolean) -> Unit get() = onToggleEnableFilters

/** The beauty's skin colours. */
val CameraFilterState.faceColors: CameraUiAction? get() = uiAction

/** The beauty items take taps while no capture runs. */
fun CaptureState.isFaceReshapeShown(): Boolean = !isBusy()

/** A capture in progress: the palettes' close waits for it. */
fun CaptureState.isClosed(): Boolean = isBusy()

/** The white balance (value) and its custom colour temperature (secondaryValue, NaN while unset). */
data class WhiteBalanceValues(val value: Float, val secondaryValue: Float)

val CameraGridsState.values: WhiteBalanceValues
    get() = WhiteBalanceValues(state.menu.capturingConfig.whiteBalance, state.menu.capturingConfig.colorTemperature)

val CameraGridsState.onUpdate: (WhiteBalanceValues) -> Unit
    get() = { state.menu.onUpdateOptions(state.menu.capturingConfig.copy(whiteBalance = it.value, colorTemperature = it.secondaryValue)) }

/** The custom colour temperature's wheel. */
fun applyAlpha(grids: CameraGridsState, value: Float) = grids.onUpdate(grids.values.copy(secondaryValue = value))

/** The wheel takes input only while no capture runs. */
val CameraFilterState.isLocked: Boolean get() = captureState.isBusy()

/** A palette's note over the preview (CameraComposables.PaletteNotification on its text). */
@Composable
fun AnimatedVisibilityScope.PaletteNotificationContent(text: String) =
    CameraComposables.PaletteNotification(remember(text) { mutableStateOf(text) }, this)

/** A skin colour of the beauty's list: tapped it is chosen, or (locked) offered for unlocking; the badge marks a locked one. */
@Composable
fun FaceColorListItem(item: FaceColorEntity, showLeadingItem: Boolean, action: CameraUiAction) =
    FaceColor(
        item.preview,
        item.name,
        Modifier.clickable { if (item.productInfo.isLocked) action.onColorUnlock(item) else action.onColorSelect(item) },
        selected = item.id == action.selectedId,
        isFree = item.productInfo.isUnlockable,
        isPremium = item.productInfo.isLocked
    )

/** A category's list key: its id. */
fun ListEntry.key(): Long = id

/** The overlay pager swipes between panels from its middle page: once a swipe ends it goes back there. */
suspend fun PagerScrollToPageAction(pagerState: PagerState, lastPage: Int, scrolling: Boolean) {
    if (!scrolling && lastPage != 2) pagerState.scrollToPage(2)
}

/** The skin colour chosen (nothing chosen: no slider) and the chosen colour's intensity. */
val CameraUiAction.selectedItem: CameraUiAction.SelectedColorInfo? get() = selectedColorInfo
val CameraUiAction.sliderValue: Float get() = intensity

/** Camera-I keeps no badge on its white balance's custom entry (its fragment passes none). */
class HomeBadge(val highlighted: Boolean)

val CameraIViewModel.Screen.homeBadge: HomeBadge? get() = null

// The face reshape row's item taps (the type chosen, then the row scrolled to the item's index).
fun selectFirstOption(onSelect: (Int) -> Unit, state: MutableIntState) {
    onSelect(1)
    state.intValue = 1
}

fun onReshapeItemClick(onSelect: (Int) -> Unit, state: MutableIntState) {
    onSelect(2)
    state.intValue = 3
}

fun invokeAndReset(onSelect: (Int) -> Unit, state: MutableIntState) {
    onSelect(5)
    state.intValue = 8
}

/** The palette's settings as the palette page's controls read them: the range's two ends, the bar's value. */
fun ListItemCallback.minPercent(): Float = horizontal
fun ListItemCallback.maxPercent(): Float = vertical
fun ListItemCallback.cornerOffset(): Float = intensity

/** The camera's status (2: the preview runs). */
fun CameraFilterState.cameraStatus(): Int = cameraStatus

/** The palette's gradient ends (its repository stores them as albumNameStrategy and albumNumber). */
fun FilterInfo.startColor(): Int = albumNameStrategy
fun FilterInfo.endColor(): Int = albumNumber

/** The palette's intensity bar on its gradient (CameraComposables.PaletteSlider). */
@Composable
fun IndicatorBar(
    cornerOffset: Float,
    valueHandler: (Float) -> Unit,
    startColor: Color,
    endColor: Color,
    modifier: Modifier = Modifier
) = CameraComposables.PaletteSlider(cornerOffset, valueHandler, startColor, endColor, modifier)

/** The palette's point over its preview: dragged or tapped, it reports the point as fractions of the width and height. */
@Composable
fun RangeIndicator(
    minPercent: Float,
    maxPercent: Float,
    indicator: (Float, Float) -> Unit,
    modifier: Modifier = Modifier
) {
    val current by rememberUpdatedState(indicator)
    Canvas(
        modifier
            .pointerInput(Unit) {
                detectTapGestures { current((it.x / size.width).coerceIn(0f, 1f), (it.y / size.height).coerceIn(0f, 1f)) }
            }
            .pointerInput(Unit) {
                detectDragGestures { change, _ ->
                    current((change.position.x / size.width).coerceIn(0f, 1f), (change.position.y / size.height).coerceIn(0f, 1f))
                }
            }
    ) {
        val center = Offset(size.width * minPercent, size.height * maxPercent)
        drawCircle(Color.White, radius = 12.dp.toPx(), center = center, style = Stroke(2.dp.toPx()))
    }
}

/** The palette's base picture (its repository's basemap). */
fun FilterInfo.preview(): ImageSource.EffectFileRef? = detailDetailAdapter

/** The favourite message: shown until consumed, true for a filter kept, false for one let go. */
class FavoriteNoticeState(private val message: Boolean?, private val consume: () -> Unit) {
    fun isShown(): Boolean = message != null
    fun isFavorite(): Boolean = message == true
    fun onDismiss(): () -> Unit = consume
}

fun CameraFilterState.favoriteNotice(): FavoriteNoticeState = FavoriteNoticeState(favoriteMessage, onConsumeFavoriteMessage)

/** The favourite message over the preview. */
@Composable
fun FavoriteNotice(isFavorite: Boolean, modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(
            text = androidx.compose.ui.res.stringResource(if (isFavorite) R.string.camera_favorite_added else R.string.camera_favorite_removed),
            modifier = Modifier
                .background(Color(0xB3171717), RoundedCornerShape(5.dp))
                .padding(horizontal = 14.dp, vertical = 7.dp),
            color = Color.White,
            fontSize = 13.sp
        )
    }
}

/** A Camera-I palette the user may apply now: one that is not locked. */
val CameraPaletteEntity.isUnlocked: Boolean get() = !productInfo.isLocked

/**
 * The primary (white balance) wheel's two presets its ends snap to: incandescent and cloudy, as the
 * view model's presets hold them (a guess from the call).
 */
class WheelBounds(val start: Float, val end: Float)

val com.solvavan.riza.presentation.camera.CameraViewModel.Companion.sliderBounds: WheelBounds
    get() = WheelBounds(
        com.solvavan.riza.presentation.camera.CameraViewModel.INCANDESCENT_WHITE_BALANCE,
        com.solvavan.riza.presentation.camera.CameraViewModel.CLOUDY_WHITE_BALANCE
    )

/** The shutter's pending action: the promotion pop-up shown over the camera; a tap dismisses it (a guess). */
val CameraFilterState.hasPendingAction: Boolean get() = promotionAction != null

fun CameraFilterState.cancelPendingAction() {
    promotionAction?.onDismiss?.invoke()
}

/** The top bar's close once the filter is off: the filters' panel closes (a guess). */
val CameraFilterState.onClose: () -> Unit get() = { onToggleFilters(false) }

/** The value onSelectedValueChange stores (the segment's index); nothing reads a member of it. */
typealias SelectedValue = Int

/** A callback that reads the float state at the time it runs. */
fun readCallback2(state: State<Float>): () -> Unit = { state.value }

/** A palette's label: its category above its name while it is the current one, the name in the accent colour while selected. */
@Composable
fun paletteItem(category: String, name: String, enable: Boolean, select: Boolean, isCurrent: Boolean, modifier: Modifier) {
    Column(modifier.padding(horizontal = 8.dp, vertical = 6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        if (isCurrent) Text(category, color = Color(0xFF999999), fontSize = 10.sp)
        Text(
            name,
            color = when {
                !enable -> Color(0x66666666)
                select -> Color(0xFFFF5C8A)
                else -> Color(0xFF666666)
            },
            fontSize = 13.sp
        )
    }
}

/** Home's switch-camera icon (Home names it switchCamera): the camera's other side. */
fun promotionSingleShotAction(state: CameraFilterState) = state.onToggleFacing()

/** Home's settings icon (openSettings): the promotion closed (a guess from the producer's name). */
fun emitPromotionEvent(item: CameraIViewModel.Screen) = item.onAction(CameraIViewModel.Action.Promotion.Dismiss)

/** The promotion's countdown in seconds left, 9 down to 0, one a second (as Camera-I's promotion badge counts). */
val PromotionViewModel.remaining: kotlinx.coroutines.flow.Flow<Long>
    get() = kotlinx.coroutines.flow.flow {
        for (left in 9L downTo 0L) {
            emit(left)
            if (left > 0) kotlinx.coroutines.delay(1000)
        }
    }

/** A category's row item: its name, selected while its id is the selected one; a tap selects it. */
@Composable
fun LazyItemScope.SelectableListItem(item: ListEntry, selected: Long?, onSelect: (ListEntry?) -> Unit) {
    paletteCategory(item.name, item.id == selected, Modifier.clickable { onSelect(item) })
}

/**
 * The overlay switcher over the preview: previous and next arrows (each sends an offset of -1 or 1,
 * which may cross into the neighbouring category) and the position "index+1/count".
 */
@Composable
fun OverlaySwitcher(
    onSelect: (Int) -> Unit,
    hasPrevious: Boolean,
    hasNext: Boolean,
    index: Int,
    count: Int,
    modifier: Modifier = Modifier
) {
    Row(modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text("‹", Modifier.padding(16.dp).clickable(enabled = hasPrevious) { onSelect(-1) }, color = if (hasPrevious) Color.White else Color.Gray, fontSize = 28.sp)
        Text(if (index >= 0) "${index + 1}/$count" else "", color = Color.White, fontSize = 13.sp)
        Text("›", Modifier.padding(16.dp).clickable(enabled = hasNext) { onSelect(1) }, color = if (hasNext) Color.White else Color.Gray, fontSize = 28.sp)
    }
}

/**
 * Camera-I's area over the preview as CameraIAreaOverlays reads it: Camera-I's promotion pop-up
 * (CameraIViewModel.Screen.promotion, null while none) and the camera's capture in progress.
 */
class CameraIAreaState(val overlay: PromotionPopup?, val captureStatus: CaptureState)

/** A promotion pop-up shows while there is one. */
val PromotionPopup?.isVisible: Boolean get() = this != null

/** Along the area's bottom while it is prepared: the reshape's label, dimmed while a capture runs. */
@Composable
fun faceReshapeLayer(cameraState: CameraIAreaState, modifier: Modifier = Modifier) {
    Text(
        androidx.compose.ui.res.stringResource(R.string.face_reshape),
        modifier.padding(vertical = 8.dp),
        color = Color.White.copy(alpha = if (cameraState.captureStatus.isBusy()) 0.5f else 1f),
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        fontSize = 12.sp
    )
}

/** The reshape in force, in the area's corner: its label and how many items are set. */
@Composable
fun faceReshapeTemplates(reShape: LocalEffectState, promotionCallback: (CameraIViewModel.Action) -> Unit) {
    Text(
        androidx.compose.ui.res.stringResource(R.string.face_reshape) + " " + reShape.effects.size,
        Modifier.background(Color(0x80000000), RoundedCornerShape(12.dp)).padding(horizontal = 10.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 12.sp
    )
}

/** The reference lines (ScreenMenuOptions.guidesOn) as the grids overlay reads and sets them. */
val CameraGridsState.grids: Boolean get() = state.menu.capturingConfig.guidesOn
val CameraGridsState.onGridChange: (Boolean) -> Unit
    get() = { on -> state.menu.onUpdateOptions(state.menu.capturingConfig.copy(guidesOn = on)) }

/** The grids overlay closes with its menu panel (menu tab 0 is none). */
val CameraGridsState.onVisibleChange: (Boolean) -> Unit get() = { open -> if (!open) state.menu.onUpdateMenuState(0) }

/** The reference lines' opacity, which the grids overlay's slider sets. */
val CameraFilterState.opacity: Float get() = menu.capturingConfig.guidesOpacity
val CameraFilterState.onOpacityChange: (Float) -> Unit
    get() = { value -> menu.onUpdateOptions(menu.capturingConfig.copy(guidesOpacity = value)) }

/** The grids overlay: the reference lines on or off, and their opacity over the preview. */
@Composable
fun GridsOverlay(
    grids: Boolean,
    onGridChange: (Boolean) -> Unit,
    opacity: Float,
    onOpacityChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier.background(Color(0xB3171717), RoundedCornerShape(12.dp)).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                androidx.compose.ui.res.stringResource(if (grids) R.string.camera_grid_on else R.string.camera_grid_off),
                Modifier.weight(1f),
                color = Color.White,
                fontSize = 13.sp
            )
            androidx.compose.material3.Switch(checked = grids, onCheckedChange = onGridChange)
        }
        androidx.compose.material3.Slider(value = opacity, onValueChange = onOpacityChange, enabled = grids)
    }
}

/** The fill light as the preview overlays read it: the screen lights up while a picture is taken with it on. */
class FillLightAdjust(private val state: CameraFilterState) {
    fun overlay(): FillLightFlash = FillLightFlash(state.fillLightEnabled && state.captureState == CaptureState.SavingPicture)
}

class FillLightFlash(private val visible: Boolean) {
    fun isVisible(): Boolean = visible
}

fun CameraFilterState.colorAdjust(): FillLightAdjust = FillLightAdjust(this)

/** The screen flash over the preview. */
@Composable
fun ColorChangeOverlay() {
    Box(Modifier.fillMaxSize().background(Color.White))
}

/** The preview's overlay: a progress indicator while the preview loads. */
@Composable
fun previewOverlay(showLoading: Boolean, filterState: CameraFilterState, mediaItem: CameraIViewModel.Screen, scope: AnimatedVisibilityScope) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (showLoading) androidx.compose.material3.CircularProgressIndicator(color = Color.White)
    }
}
