/*
 * Builds a face bundle editing screen in Compose: a zoomable preview of the photo on top and a
 * bottom panel with a row of face items, intensity type tabs and an intensity slider with a
 * hold-to-compare button. The activity-level FaceBundle composes only while showFaceBundle is
 * true. It seeds FaceBeautyViewModel with a pending scroll id and whether other face edits exist,
 * then wires callbacks into the activity's background view model. The middle FaceBundle starts
 * observation, collects UiState and replays its events list into those callbacks, sending
 * ConsumeEvent after each one. The stateless FaceBundle lays out preview and Menu, sending Cancel
 * on back, close and dispose, and Save on done.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import android.graphics.Bitmap
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.children
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.frame2.Frame2View
import kotlinx.coroutines.launch
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import unnamed.FaceBeautyViewModel.FaceEvent
import unnamed.FaceBeautyViewModel.UiState

/**
 * Material slider 40dp high with a custom thumb and track; the thumb shows the value as a
 * percentage, e.g. value 0.375 gives Math.round(37.5) = 38. A NaN previewValue means no preview
 * mark is drawn on the track.
 */
@Composable
fun IntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    previewValue: Float = Float.NaN,
) {
    // Loads the mark image only when a preview value exists; a null bitmap also makes
    // drawSliderLines skip the mark.
    val markBitmap: ImageBitmap? = if (!previewValue.isNaN()) {
        ImageBitmap.imageResource(R.drawable.ic_intensity_mark)
    } else {
        null
    }
    // The SliderState is remembered once but its value is overwritten on every recomposition, so
    // the slider always shows the value passed in rather than only the first one.
    Slider(
        state = remember { SliderState(value) }.also { it.value = value },
        onValueChange = onValueChange,
        modifier = modifier.height(40.dp),
        thumb = {
            Box(contentAlignment = Alignment.Center) {
                Image(painterResource(R.drawable.ic_intensity_thumb), null)
                // A 1dp-wide box with unbounded wrapContentWidth centers the label over the thumb
                // whatever its text width; the offset lifts it 20dp. Converting 10.dp to sp keeps
                // the label the same visual size regardless of the user's font scale.
                Text(
                    Math.round(100f * value).toString(),
                    Modifier
                        .width(1.dp)
                        .wrapContentWidth(unbounded = true)
                        .offset(y = (-21).dp + 1.dp),
                    color = Color(0xFF999999),
                    fontSize = with(LocalDensity.current) { 10.dp.toSp() },
                    maxLines = 1
                )
            }
        },
        track = { sliderState ->
            Canvas(
                Modifier
                    .fillMaxWidth()
                    .height(3.dp),
            ) {
                // Reads the live sliderState, so the filled part follows the thumb while dragging.
                drawSliderLines(sliderState, previewValue, markBitmap, this)
            }
        }
    )
}

/**
 * Wraps the slider in a row with a compare button; onShowEffect receives false while the button is
 * pressed and true otherwise.
 */
@Composable
fun IntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onShowEffect: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    previewValue: Float = Float.NaN,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Spacer(modifier = Modifier.width(18.dp))
        // weight(1f) gives the slider all width left after the fixed 18dp, 6dp and 30dp spacers
        // and the button.
        IntensitySlider(value, onValueChange, Modifier.weight(1f), previewValue)
        Spacer(modifier = Modifier.width(6.dp))
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // the effect is hidden while the compare button is held down
        LaunchedEffect(isPressed, onShowEffect) {
            // Also runs on first composition, so the caller gets an initial true; keying on
            // onShowEffect re-sends the current state when a new callback is passed.
            onShowEffect(!isPressed)
        }
        // The click handler is empty; clickable is there only so the interaction source emits the
        // press interactions read by collectIsPressedAsState.
        Image(
            painterResource(R.drawable.ic_face_bundle_compare), stringResource(R.string.face_bundle_compare),
            Modifier.clickable(interactionSource = interactionSource) {},
        )
        Spacer(modifier = Modifier.width(30.dp))
    }
}

/**
 * One tab: when selected it uses iconRes and a pink title, otherwise iconRes2 and a grey title.
 * Merged semantics make accessibility treat icon and title as one element.
 */
@Composable
fun IntensityType(
    iconRes: Int,
    titleRes: Int,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    iconRes2: Int,
) {
    Row(
        modifier
            .semantics(mergeDescendants = true) {}
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(if (isSelected) iconRes else iconRes2), null,
        )
        Spacer(modifier = Modifier.width(3.dp))
        Text(
            stringResource(titleRes),
            color = Color(if (isSelected) 0xFFECA9BD else 0xFFACACAC),
            fontSize = 10.sp
        )
    }
}

/**
 * Equal-width tabs inside a pill-shaped border; a tab counts as selected by equality with
 * selectedItem, and clicking re-sends even the already selected item. A 1x8dp divider sits between
 * neighbours only, so three items get two dividers.
 */
@Composable
fun IntensityTypes(
    items: List<UiState.IntensityType.SubIntensityType>,
    selectedItem: UiState.IntensityType.SubIntensityType,
    onSelectItem: (UiState.IntensityType.SubIntensityType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier
            .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(50)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items.forEachIndexed { index, item ->
            IntensityType(
                item.iconRes(), item.titleRes(),
                Modifier
                    .weight(1f)
                    .clickable { onSelectItem(item) },
                item == selectedItem,
                item.iconRes2()
            )
            if (index != items.lastIndex) {
                Box(
                    Modifier
                        .size(1.dp, 8.dp)
                        .background(Color(0xFFE7E7E7))
                )
            }
        }
    }
}

/**
 * Icon for the selected state. The when has no else branch, so a new sub-type needs a branch here
 * and in iconRes2 and titleRes.
 */
private fun UiState.IntensityType.SubIntensityType.iconRes(): Int {
    return when (this) {
        UiState.IntensityType.Reshape -> R.drawable.ic_face_slim_selected
        UiState.IntensityType.Color -> R.drawable.ic_face_whiten_selected
        UiState.IntensityType.Makeup -> R.drawable.ic_face_smooth_selected
    }
}

/**
 * Icon for the unselected state of each sub-type.
 */
private fun UiState.IntensityType.SubIntensityType.iconRes2(): Int {
    return when (this) {
        UiState.IntensityType.Reshape -> R.drawable.ic_face_slim
        UiState.IntensityType.Color -> R.drawable.ic_face_whiten
        UiState.IntensityType.Makeup -> R.drawable.ic_face_smooth
    }
}

/**
 * Title string for each sub-type, shared by selected and unselected states.
 */
private fun UiState.IntensityType.SubIntensityType.titleRes(): Int {
    return when (this) {
        UiState.IntensityType.Reshape -> R.string.face_slim
        UiState.IntensityType.Color -> R.string.face_whiten
        UiState.IntensityType.Makeup -> R.string.face_smooth
    }
}

/**
 * A 74x90dp tile whose image is clipped to 6dp corners inside 4dp padding, with a gradient border
 * when selected. IntrinsicSize.Min ties the column width to the tile, so long titles are cut off
 * with an ellipsis instead of widening it.
 */
@Composable
fun Item(
    title: String,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    isNew: Boolean = false,
    isVip: Boolean = false,
    image: @Composable () -> Unit
) {
    Column(
        modifier
            .semantics(mergeDescendants = true) {}
            .width(IntrinsicSize.Min)
    ) {
        Box(
            Modifier
                .size(74.dp, 90.dp)
                .then(
                    if (isSelected) {
                        Modifier.border(
                            2.dp,
                            remember {
                                // The remember sits inside the selected branch, so the brush is
                                // dropped when the tile is deselected and rebuilt when it is
                                // selected again.
                                Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFFECC1CE),
                                        Color(0xFFDCC6E2),
                                        Color(0xFFECC1CE),
                                    )
                                )
                            },
                            RoundedCornerShape(10.dp)
                        )
                    } else {
                        Modifier
                    }
                )
                .padding(4.dp)
        ) {
            Box(
                Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(6.dp))
            ) {
                image()
            }
            // Both badges share the top-end position and are pushed 6dp outside the tile's corner.
            if (isNew) {
                Image(
                    painterResource(R.drawable.ic_badge_new),
                    stringResource(R.string.badge),
                    Modifier.align(Alignment.TopEnd).offset(x = 6.dp, y = (-6).dp),
                )
            }
            // Drawn after the new badge, so when both flags are set the VIP badge covers it.
            if (isVip) {
                Image(
                    painterResource(R.drawable.ic_badge_vip),
                    stringResource(R.string.badge),
                    Modifier.align(Alignment.TopEnd).offset(x = 6.dp, y = (-6).dp),
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            title,
            Modifier.fillMaxWidth(),
            color = Color(0xFFACACAC),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Modal dialog asking whether to override; the cancel button and the dialog's own dismiss request
 * (back or outside tap) both call onDismiss, and only the override button calls onConfirm.
 */
@Composable
fun OverrideAlert(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    Dialog(onDismiss) {
        Column(
            Modifier
                .width(264.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(41.dp))
            Text(
                stringResource(R.string.face_bundle_override_message),
                Modifier.padding(horizontal = 16.dp),
                color = Color(0xFF333333),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(32.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.cancel),
                    Modifier
                        .width(92.dp)
                        .border(1.dp, Color(0xFF999999), RoundedCornerShape(50))
                        .clickable(onClick = onDismiss)
                        .padding(top = 8.dp, bottom = 7.dp),
                    color = Color(0xFF333333),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(18.dp))
                Text(
                    stringResource(R.string.face_bundle_override),
                    Modifier
                        .width(92.dp)
                        .background(Color(0xFFECC1CE), RoundedCornerShape(50))
                        .clickable(onClick = onConfirm)
                        .padding(top = 8.dp, bottom = 7.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(33.dp))
        }
    }
}

/**
 * Horizontal list whose row index 0 is a fixed none entry, followed by items, so a row index is
 * always the item index plus one.
 */
@Composable
fun Items(
    items: List<FaceItem>,
    selectedItemKey: Long?,
    onItemClick: (FaceItem?) -> Unit,
    scrollTarget: UiState.ScrollKey?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
) {
    // Reruns whenever items, target or callback change. If the target id is not in the list yet,
    // onScrolled is not called and the scroll is retried when items change. Example: target at
    // items index 2 is centered as row index 3.
    LaunchedEffect(items, scrollTarget, onScrolled) {
        val target = scrollTarget ?: return@LaunchedEffect
        val index = items.indexOfFirst { it.id == target.id }
        if (index == -1) return@LaunchedEffect
        // the first entry of the row is the "none" item
        listState.scrollItemIntoCenter(index + 1)
        // Reports completion so the caller can clear the target; until then any change of items
        // repeats the scroll.
        onScrolled()
    }
    // systemGestureExclusion keeps horizontal swipes on the row from being taken as system edge
    // gestures.
    LazyRow(
        modifier.systemGestureExclusion(),
        listState,
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The none entry is selected when selectedItemKey is null and its click is disabled then,
        // so ClickItem(null) is not sent twice; its image slot is empty.
        item {
            Item(
                stringResource(R.string.face_bundle_none),
                Modifier.clickable(enabled = selectedItemKey != null) { onItemClick(null) },
                selectedItemKey == null,
            ) {}
        }
        // Selection is matched by id against selectedItemKey; locked products get the VIP badge
        // but still report clicks through onItemClick.
        items(items) { item ->
            Item(
                item.name,
                Modifier.clickable { onItemClick(item) },
                item.id == selectedItemKey,
                isVip = item.productInfo.isLocked,
            ) {
                Image(rememberAsyncImagePainter(item.preview), item.name, Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * Bottom panel with the top bar, the item row and, once an item is selected, the type tabs and
 * slider. Item clicks may be held back behind the override alert.
 */
@Composable
fun Menu(
    state: UiState,
    onAction: (FaceEvent) -> Unit,
    onCancel: () -> Unit,
    onApply: () -> Unit,
    onResetOtherEdits: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
) {
    // Deferred click action for the override alert; non-null means the alert is shown. Confirm
    // runs it and clears it, while dismiss only clears it, so the click is dropped.
    var onOverrideAlertDialogReset by remember { mutableStateOf<(() -> Unit)?>(null) }
    Column(
        modifier
            .semantics { isTraversalGroup = true }
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            // swallows touches so they do not reach the content below
            .pointerInput(Unit) { detectTapGestures { } }
    ) {
        TopAppBar(onCancel, onApply, Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(8.dp))
        Items(
            state.items,
            state.selectedItem,
            { item ->
                if (item != null && state.showOverrideAlert) {
                    // When other edits exist, choosing a real item waits for confirmation;
                    // choosing none goes straight through. On confirm, the other edits are reset
                    // and the alert flag is turned off before the click, so later clicks apply at
                    // once.
                    onOverrideAlertDialogReset = {
                        onResetOtherEdits()
                        onAction(FaceEvent.ChangeShowOverrideAlert(false))
                        onAction(FaceEvent.ClickItem(item))
                    }
                } else {
                    // No alert needed: the click, including none as null, goes directly to the
                    // view model.
                    onAction(FaceEvent.ClickItem(item))
                }
            },
            state.scrollToItem,
            { onAction(FaceEvent.ItemScrolled) },
            Modifier.fillMaxWidth(),
            listState,
        )
        // Fixed 113dp area whose two equal weighted spacers center the controls vertically; with
        // no selection it stays empty but keeps its height, so the panel does not resize.
        Column(
            Modifier
                .fillMaxWidth()
                .height(93.dp + 20.dp)
        ) {
            Spacer(modifier = Modifier.weight(20f))
            if (state.selectedItem != null) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(26.dp)
                        .padding(horizontal = 24.dp)
                ) {
                    // Tabs appear only with more than one type and a current type that is a
                    // sub-type, so Overall or Plump hide them; the cast relies on the is check in
                    // the same condition.
                    if (state.intensityTypes.size > 1 && state.intensityType is UiState.IntensityType.SubIntensityType) {
                        IntensityTypes(
                            state.intensityTypes,
                            state.intensityType as UiState.IntensityType.SubIntensityType,
                            { onAction(FaceEvent.ChangeIntensityType(it)) },
                            Modifier.matchParentSize(),
                        )
                    }
                }
                // Gap of 28 - (24 - 8.5) = 12.5dp between tabs and slider.
                Spacer(modifier = Modifier.height(28.dp - (24.dp - 17.dp / 2f)))
                // The compare callback inverts show: holding the button sends
                // ChangeShowOriginal(true). defaultIntensity becomes the position of the mark on
                // the track.
                IntensitySlider(
                    state.intensity,
                    { onAction(FaceEvent.ChangeIntensity(it)) },
                    { onAction(FaceEvent.ChangeShowOriginal(!it)) },
                    Modifier.fillMaxWidth(),
                    state.defaultIntensity,
                )
            }
            Spacer(modifier = Modifier.weight(20f))
        }
    }
    // The alert is composed outside the panel column, so it does not take part in its layout.
    if (onOverrideAlertDialogReset != null) {
        OverrideAlert(
            { onOverrideAlertDialogReset = null },
            {
                onOverrideAlertDialogReset?.invoke()
                onOverrideAlertDialogReset = null
            },
        )
    }
}

/**
 * Row with close and done icons around a centered title; in Menu the done icon is wired to apply.
 */
@Composable
private fun TopAppBar(
    onBackClick: () -> Unit,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier.padding(vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        Image(
            painterResource(R.drawable.ic_face_bundle_close), stringResource(R.string.cancel),
            Modifier.clickable(onClick = onBackClick),
        )
        Text(
            stringResource(R.string.face_bundle_title),
            Modifier.weight(1f),
            color = Color(0xFF333333),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Image(
            painterResource(R.drawable.ic_face_bundle_done), stringResource(R.string.done),
            Modifier.clickable(onClick = onShareClick),
        )
        Spacer(modifier = Modifier.width(20.dp))
    }
}

/**
 * Composed only while showFaceBundle is true; when it turns false everything remembered below is
 * dropped, so each opening starts with a fresh snapshot and fresh effects.
 */
@Composable
fun FaceBundle(activity: BackgroundActivity) {
    val vm = activity.backgroundViewModel
    if (vm.showFaceBundle.collectAsStateWithLifecycle().value) {
        val coroutineScope = rememberCoroutineScope()
        val viewModel = viewModel<FaceBeautyViewModel>()
        // Runs once per opening: the pending bundle id is handed over and cleared so a later
        // opening does not scroll again, and the alert flag is set if any edit list is non-empty,
        // where a null value counts as empty.
        LaunchedEffect(Unit) {
            viewModel.pendingScrollId = vm.pendingFaceBundle
            vm.pendingFaceBundle = null
            // edits that applying a bundle would replace
            val hasOtherEdits = !vm.beautyEdits.value?.items.isNullOrEmpty()
                    || !vm.makeupEdits.value?.items.isNullOrEmpty()
                    || !vm.reshapeEdits.value?.items.isNullOrEmpty()
                    || !vm.retouchEdits.value?.edits.isNullOrEmpty()
            viewModel.onEvent(FaceEvent.ChangeShowOverrideAlert(hasOtherEdits))
        }
        // Set to false when closing starts, which stops Image from following further preview
        // changes and keeps the last image shown.
        var isEditing by remember { mutableStateOf(true) }
        // Preview bitmap captured at opening and passed to closeFaceBundle whether or not the
        // bundle was applied.
        val originalBitmap = remember { vm.previewImage.value as? Bitmap }
        // Captures faceBundleParams once at opening; restoreParams writes that snapshot back,
        // undoing every change made while the screen was open.
        val restoreParams: () -> Unit = remember {
            val params = vm.faceBundleParams.value
            { vm.updateFaceBundleParams { params } }
        }
        FaceBundle(
            onClose = { applied ->
                isEditing = false
                coroutineScope.launch {
                    // Restoring happens before closeFaceBundle in the same coroutine, so closing
                    // sees the old params when the user cancelled.
                    if (!applied) {
                        restoreParams()
                    }
                    // Receives whether the bundle was applied and the bitmap captured at opening.
                    vm.closeFaceBundle(applied, originalBitmap)
                }
            },
            onApplyParams = { params -> vm.updateFaceBundleParams { params } },
            onResetOtherEdits = {
                vm.setBeautyEdits(null)
                vm.setMakeupEdits(null)
                vm.updateReshapeEdits { ReshapeEdits(emptyList()) }
                vm.updateRetouchEdits { RetouchEdits() }
            },
            onChangeIntensity = { type, value ->
                vm.updateFaceBundleParams { params ->
                    when (type) {
                        // Overall goes through withIntensity, while each other type sets only its
                        // own field; with null params every branch yields null.
                        UiState.IntensityType.Overall -> params?.withIntensity(value)
                        UiState.IntensityType.Reshape -> params?.copy(intensityReshape = value)
                        UiState.IntensityType.Color -> params?.copy(intensityColor = value)
                        UiState.IntensityType.Makeup -> params?.copy(intensityMakeup = value)
                        UiState.IntensityType.Plump -> params?.copy(intensityPlump = value)
                    }
                }
            },
            onPreviewChange = vm::changePreviewFaceBundle,
            onSelectItem = { item ->
                if (item.productInfo.isLocked && item.productInfo.isUnlockable) {
                    // A locked but unlockable item is unlocked only after the rewarded ad callback
                    // runs; unlocked items need no action here.
                    activity.dialogHelper.showRewardedAd(activity) {
                        viewModel.onEvent(FaceEvent.UnlockItem(item))
                    }
                } else if (item.productInfo.isLocked && !item.productInfo.isUnlockable) {
                    // A locked item that cannot be unlocked opens the purchase flow, tagged with
                    // this purchase source.
                    vm.setPurchaseSource("picedit_auto_beauty")
                    vm.openPurchase()
                }
            },
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel,
        ) {
            // isEditing doubles as the preview's visible flag, so the image freezes once closing
            // begins.
            Image(activity, isEditing, Modifier.fillMaxSize())
        }
    }
}

/**
 * Connects the view model to the callbacks: view model events become callbacks, and user actions
 * go back as FaceEvent values.
 */
@Composable
fun FaceBundle(
    onClose: (Boolean) -> Unit,
    onApplyParams: (CropLayer?) -> Unit,
    onResetOtherEdits: () -> Unit,
    onChangeIntensity: (UiState.IntensityType, Float) -> Unit,
    onPreviewChange: (Boolean) -> Unit,
    onSelectItem: (FaceItem) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: FaceBeautyViewModel = viewModel(),
    content: @Composable () -> Unit,
) {
    // Starts observation once per view model instance.
    LaunchedEffect(viewModel) {
        viewModel.startObserving()
    }
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Keyed on the events list, so each new list restarts the loop; every event is handled and
    // then acknowledged with ConsumeEvent so the view model can drop it.
    LaunchedEffect(uiState.value.events) {
        for (effect in uiState.value.events) {
            when (effect) {
                is UiState.UiEvent.Setting -> onApplyParams(effect.setting)
                is UiState.UiEvent.ChangeIntensity -> onChangeIntensity(effect.type, effect.intensity)
                is UiState.UiEvent.ChangeShowOriginal -> onPreviewChange(!effect.show)
                is UiState.UiEvent.LockedItem -> onSelectItem(effect.item)
            }
            viewModel.onEvent(FaceEvent.ConsumeEvent(effect))
        }
    }
    // Hands the current state to the stateless overload, with the view model's onEvent as the
    // single action sink.
    FaceBundle(uiState.value, viewModel::onEvent, onClose, onResetOtherEdits, modifier, content)
}

@Composable
fun FaceBundle(
    uiState: UiState,
    onUiAction: (FaceEvent) -> Unit,
    onClose: (Boolean) -> Unit,
    onResetOtherEdits: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Back acts like the close button: Cancel first, then onClose(false).
    BackHandler {
        onUiAction(FaceEvent.Cancel)
        onClose(false)
    }
    // Cancel is also sent when this leaves composition, whichever way the screen ends.
    DisposableEffect(Unit) {
        onDispose {
            onUiAction(FaceEvent.Cancel)
        }
    }
    val density = LocalDensity.current
    val statusBarTop = WindowInsets.statusBars.only(WindowInsetsSides.Top).getTop(density)
    val navigationBarBottom = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).getBottom(density)
    BoxWithConstraints(
        modifier
            .semantics { isTraversalGroup = true }
            // swallows touches so they do not reach the content below
            .pointerInput(Unit) { detectTapGestures { } }
            .background(Color(0xFFF6F6F6))
    ) {
        val maxHeightPx = with(density) { maxHeight.toPx() }
        // Height fraction of the area between the system bars, scaled to the full height. Example:
        // maxHeight 2000px, bars 100px each: (1250 - 100) / 1800 * 2000 ≈ 1278px; with no bars it
        // is exactly 0.625 of maxHeight.
        Box(
            Modifier
                .fillMaxWidth()
                .height(
                    with(density) {
                        ((0.625f * maxHeightPx - statusBarTop) /
                                (maxHeightPx - statusBarTop - navigationBarBottom) * maxHeightPx).toDp()
                    }
                )
                .zoomable(rememberZoomState(5f))
                .padding(30.dp)
        ) {
            // Preview content is drawn inside the zoomable box with 30dp padding on every side.
            content()
        }
        // The menu is aligned to the bottom and overlaps the lower part of the preview box; done
        // sends Save then onClose(true), close sends Cancel then onClose(false).
        Menu(
            uiState,
            onUiAction,
            {
                onUiAction(FaceEvent.Cancel)
                onClose(false)
            },
            {
                onUiAction(FaceEvent.Save)
                onClose(true)
            },
            onResetOtherEdits,
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
        )
    }
}

/**
 * Holds the shown bitmap in state, starting from the preview image or the original bitmap. While
 * visible it follows the preview in Normal mode or polls the frame view on every frame in Frame
 * mode; when not visible nothing is observed and the last image stays. Draws nothing while no
 * image is known.
 */
@Composable
fun Image(activity: BackgroundActivity, visible: Boolean, modifier: Modifier = Modifier) {
    val vm = activity.backgroundViewModel
    var currentImage by remember {
        mutableStateOf(((vm.previewImage.value as? Bitmap) ?: vm.originalBitmap)?.asImageBitmap())
    }
    if (visible) {
        val editMode by vm.editMode.observeAsState()
        if (editMode == EditMode.Normal) {
            val previewBitmap = vm.previewImage.observeAsState().value as? Bitmap
            LaunchedEffect(previewBitmap) {
                // Identity comparison avoids wrapping the same bitmap again and recomposing; a
                // null preview clears the image.
                if (previewBitmap !== currentImage?.asAndroidBitmap()) {
                    currentImage = previewBitmap?.asImageBitmap()
                }
            }
        } else if (editMode is EditMode.Frame) {
            LaunchedEffect(Unit) {
                // Waits one frame before the first lookup. The loop ends only when the effect
                // leaves composition, for example when the mode changes or visible turns false.
                withFrameMillis { it }
                while (true) {
                    // follows the input image of the visible layer in the frame view on every frame
                    val frameView = activity.findViewById<View>(R.id.frame2_view) as? Frame2View
                    // Takes the input bitmap of the first visible InputImageLayer child; a missing
                    // view or no such child yields null, which clears the image.
                    val bitmap: Bitmap? = frameView?.children
                        ?.filter { it.visibility == View.VISIBLE }
                        ?.filterIsInstance<InputImageLayer>()
                        ?.map { it.inputImageBitmap }
                        ?.firstOrNull()
                    if (bitmap !== currentImage?.asAndroidBitmap()) {
                        currentImage = bitmap?.asImageBitmap()
                    }
                    withFrameMillis { it }
                }
            }
        }
    }
    // Nothing is drawn until some image is known.
    val image = currentImage ?: return
    Image(image, null, modifier)
}

/**
 * Draws a grey full-width track and a pink part from the start to the value fraction, mirrored in
 * RTL, plus an optional mark at previewValue. Example: width 300px, value 0.4: pink spans 0 to 120
 * in LTR, and 300 to 180 in RTL.
 */
private fun drawSliderLines(
    state: SliderState,
    previewValue: Float,
    markBitmap: ImageBitmap?,
    drawScope: DrawScope
) {
    val isRtl = drawScope.layoutDirection == LayoutDirection.Rtl
    val offsetLeft = Offset(0f, drawScope.center.y)
    val offsetRight = Offset(drawScope.size.width, drawScope.center.y)
    val offsetStart = if (isRtl) offsetRight else offsetLeft
    val offsetEnd = if (isRtl) offsetLeft else offsetRight
    drawScope.drawLine(
        Color(0xFFE7E7E7),
        offsetStart,
        offsetEnd,
        with(drawScope) { 3.dp.toPx() },
        StrokeCap.Round
    )
    // The slider's default range is 0 to 1, so the value is used directly as the fraction of the
    // track.
    val offsetCenter = Offset(
        offsetStart.x + (offsetEnd.x - offsetStart.x) * state.value,
        drawScope.center.y
    )
    drawScope.drawLine(
        Color(0xFFECC1CE),
        Offset(offsetStart.x, drawScope.center.y),
        offsetCenter,
        with(drawScope) { 3.dp.toPx() },
        StrokeCap.Round
    )
    // The mark is centered on its point: previewValue 0.5 on 300px with a 20px-wide bitmap is
    // drawn at x = 150 - 10 = 140.
    if (!previewValue.isNaN() && markBitmap != null) {
        drawScope.drawImage(
            markBitmap,
            Offset(
                offsetStart.x + (offsetEnd.x - offsetStart.x) * previewValue - markBitmap.width / 2f,
                drawScope.center.y - markBitmap.height / 2f
            )
        )
    }
}
