/*
 * Builds the face-reshape panel in Jetpack Compose: a row of category tabs, a horizontally
 * scrolling row of reshape items, a side picker, an intensity slider, a compare button and a
 * clear-confirmation dialog. optionsMap groups the items under their first entry, and the groups
 * are flattened into one list whose indices are the LazyRow indices. Tapping a tab or an item
 * scrolls the row through selectItem and reports the choice through FaceReshapeState. A
 * snapshotFlow on the list state moves the highlighted tab to match whatever group is on screen.
 * Slider values are read from LocalEffectState.effects, and edits, side changes, clears and
 * compare presses all go back out through the callbacks.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import com.solvavan.riza.R

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.retain.retain
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * One tab label; its text colour animates from grey to dark grey when selected and back when
 * deselected.
 */
@Composable
private fun Category(
    @StringRes label: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // The transition retargets whenever selected flips, so animateColor below runs an animation
    // instead of switching the colour in one frame.
    val transition = updateTransition(
        targetState = selected,
        label = null
    )
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val color by transition.animateColor(
            label = "ColorAnimation",
        ) { if (it) Color(0xFF4B4B4B) else Color(0xFF999999) }
        // Passing the colour as a lambda means the animated value is read when the text draws, not
        // during composition.
        BasicText(
            text = stringResource(label),
            style = LocalTextStyle.current.copy(fontSize = 13.sp),
            color = { color }
        )
    }
}

/**
 * Colour of the full slider track behind the progress line.
 */
private val TrackColor = Color(0xFFE7E7E7)
/**
 * Colour of the progress line drawn over the track, from its origin to the thumb.
 */
private val ThumbColor = Color(0xFFECC1CE)
/**
 * Background of the side-picker pill and of its dropdown popup.
 */
private val PopupBg = Color(0xFFF1F1F1)

/**
 * Draws the tab row: a clear button followed by five tabs. A tab shows as selected when item is an
 * instance of its ReshapeItem subtype. Tapping a tab emits the first member of that group:
 * Forehead, Skin.Default, Global, Warm or Large.Default. Each of these is also the key of its
 * group in optionsMap. FaceReshape scrolls to the emitted item, so these values must stay in step
 * with the order in optionsMap.
 */
@Composable
private fun Categories(
    item: ReshapeItem?,
    onSelect: (ReshapeItem?) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // systemGestureExclusion keeps horizontal drags on this row from being taken as system edge
    // gestures. The enabled flag only controls scrolling here; it is applied separately to each
    // tab's clickable.
    Row(
        modifier.systemGestureExclusion()
            .horizontalScroll(rememberScrollState(), enabled)
            .padding(horizontal = 30.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This click is not gated by enabled. It emits null, which FaceReshape reads as a request
        // to clear rather than as a selection.
        ClearButton(
            modifier = Modifier
                .padding(bottom = 1.5.dp)
                .clickable {
                    onSelect(null)
                }
        )
        Spacer(Modifier.width(22.dp))
        // Each tab's clickable takes enabled, so taps are ignored while the panel is disabled.
        Category(
            label = R.string.tab_position,
            selected = item is ReshapeItem.PositionOption,
            modifier = Modifier.clickable(enabled) { onSelect(ReshapeItem.PositionOption.Forehead) }
        )
        Spacer(Modifier.width(34.dp))
        Category(
            label = R.string.tab_category,
            selected = item is ReshapeItem.CategoryOption,
            modifier = Modifier.clickable(enabled) { onSelect(ReshapeItem.CategoryOption.Skin.Default) }
        )
        Spacer(Modifier.width(34.dp))
        Category(
            label = R.string.tab_item,
            selected = item is ReshapeItem.ItemOption,
            modifier = Modifier.clickable(enabled) { onSelect(ReshapeItem.ItemOption.Global) }
        )
        Spacer(Modifier.width(34.dp))
        Category(
            label = R.string.tab_color,
            selected = item is ReshapeItem.ColorOption,
            modifier = Modifier.clickable(enabled) { onSelect(ReshapeItem.ColorOption.Warm) }
        )
        Spacer(Modifier.width(34.dp))
        Category(
            label = R.string.tab_size,
            selected = item is ReshapeItem.SizeOption,
            modifier = Modifier.clickable(enabled) { onSelect(ReshapeItem.SizeOption.Large.Default) }
        )
    }

}

/**
 * Shows the clear icon; all click handling comes from the modifier the caller passes in.
 */
@Composable
fun ClearButton(modifier: Modifier = Modifier) {
    Image(
        painter = drawableResource(R.drawable.ic_clear),
        contentDescription = stringResource(R.string.cancel),
        modifier = modifier
    )
}

/**
 * Modal confirmation dialog that keeps no visibility state of its own, so the caller must stop
 * composing it in both callbacks. onDismiss runs for the cancel button and for outside taps or
 * back presses; onConfirm runs only from the confirm button.
 */
@Composable
fun ClearDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(250.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(42.dp))
            Text(
                text = stringResource(R.string.clear_message),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xFF333333),
                fontSize = 13.sp
            )
            Spacer(Modifier.height(30.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // clickable comes before padding, so the touch target covers the padded area, and
                // the border is drawn around all of it.
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .width(88.dp)
                        .border(1.dp, Color(0xFF999999), RoundedCornerShape(50))
                        .clickable(onClick = onDismiss)
                        .padding(top = 7.dp, bottom = 6.dp),
                    color = Color(0xFF333333),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.width(18.dp))
                Text(
                    text = stringResource(R.string.confirm),
                    modifier = Modifier
                        .width(88.dp)
                        .background(Color(0xFFECC1CE), RoundedCornerShape(50))
                        .clickable(onClick = onConfirm)
                        .padding(top = 7.dp, bottom = 6.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(Modifier.height(36.dp))
        }

    }

}

/**
 * Wires the panel together. The tab selection (selectedItem) is derived from scroll position. The
 * highlighted item and the slider value come from callbacks.selected and reshapeState. Every user
 * action is forwarded to the callbacks rather than stored here.
 */
@Composable
fun FaceReshape(
    reshapeState: LocalEffectState,
    callbacks: FaceReshapeState,
    listState: LazyListState,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // rememberUpdatedState lets the long-lived LaunchedEffect below read the newest
    // callbacks.selected without being restarted on every change.
    val currentItem by rememberUpdatedState(callbacks.selected)
    val scope = rememberCoroutineScope()
    // The group map is built once and kept by retain instead of being rebuilt on recomposition.
    val map = retain { optionsMap() }
    // Flattening follows insertion order: 10 position entries at indices 0–9, 5 category entries
    // at 10–14, 5 item entries at 15–19, 5 colour entries at 20–24 and 2 size entries at 25–26.
    // These indices are the LazyRow item indices.
    val list = retain { map.values.flatten() }
    // Holds the key of the group whose tab is highlighted; list.first() is
    // PositionOption.Forehead, which is also the first key.
    var selectedItem by remember { mutableStateOf(list.first()) }
    // Keyed on listState, so collection restarts only when a different list state is passed in.
    LaunchedEffect(listState) {
        val entries = map.entries
        // Emits whenever the visible layout or the scroll-forward flag changes; collectLatest
        // drops an unfinished pass when a newer layout arrives.
        snapshotFlow { listState.layoutInfo to listState.canScrollForward }
            .collectLatest { (layoutInfo, canScrollForward) ->
                val visibleItems = layoutInfo.visibleItemsInfo
                // No items laid out yet, so the current tab is left unchanged.
                if (visibleItems.isEmpty()) return@collectLatest
                // Follow the current item while it is visible, otherwise the edge of the visible range.
                val current = currentItem?.globalForCompare(ReshapeItem.ReshapeSide.Global)
                // Example: if the current item sits at index 12 and index 12 is visible, it stays
                // the target and the Category tab lights up. Otherwise the target falls back to
                // the visible range.
                val target = if (current != null && visibleItems.any { list.getOrNull(it.index) == current }) {
                    current
                } else {
                    // While the row can still scroll, the first visible index decides. At the end
                    // of the row the last one decides. For example, with 21–26 on screen at the
                    // end, index 26 (Small.Default) selects the Size tab, which the short last
                    // group could never reach through the first visible index.
                    list.getOrNull(if (canScrollForward) visibleItems.first().index else visibleItems.last().index)
                } ?: return@collectLatest
                // Finds the group that contains the target by equality and highlights its key; if
                // no group matches, the tab stays as it was.
                entries.firstOrNull { target in it.value }?.let { selectedItem = it.key }
            }
    }
    Column(
        modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(12.dp))
        val item = selectedItem
        // The dialog flag lives in this composition only, so it resets if the panel leaves
        // composition.
        var showDialog by remember { mutableStateOf(false) }
        if (showDialog) {
            ClearDialog(
                onDismiss = { showDialog = false },
                onConfirm = {
                    showDialog = false
                    callbacks.onClear()
                }
            )
        }
        Categories(
            item = item,
            onSelect = { i ->
                if (i != null) {
                    // The scroll starts first, then the selection is reported. The tab highlight
                    // then follows from the scroll through the snapshotFlow above, not from this
                    // call.
                    selectItem(
                        list = list,
                        scope = scope,
                        listState = listState,
                        item = i,
                    )
                    callbacks.onSelectionChange(i)
                } else {
                    // A clear tap opens the dialog only when at least one effect is stored; with
                    // no effects the tap does nothing.
                    if (reshapeState.effects.isNotEmpty()) {
                        showDialog = true
                    }
                }
            },
            enabled = enabled,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(14.dp))
        // The item highlight follows callbacks.selected, not the tab state, so it changes only
        // after the caller updates the selection.
        Items(
            listState = listState,
            items = list,
            groupedItems = map,
            selectedItem = currentItem,
            onSelect = {
                selectItem(
                    list = list,
                    scope = scope,
                    listState = listState,
                    item = it,
                )
                callbacks.onSelectionChange(it)
            },
            reshapeState = reshapeState,
            enabled = enabled,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(18.dp))
        Box(modifier = Modifier.Companion.fillMaxWidth(), contentAlignment = Alignment.Companion.TopStart) {
            // Copied into a local because a delegated property cannot be smart-cast; the local
            // allows the ReshapeItem.Sided check and the position access.
            val localItem = currentItem
            // The side picker appears only for items that implement ReshapeItem.Sided, showing
            // their current position.
            if (localItem is ReshapeItem.Sided) {
                Position(
                    side = localItem.position,
                    onSideChange = callbacks.onPositionChange,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 24.dp)
                )
            }
            // The slider and the compare button need both an enabled panel and a current
            // selection.
            if (enabled && currentItem != null) {
                val isNeutral = currentItem?.mode is ReshapeItem.Mode.Centered
                // With no stored effect, the slider starts at 0.5 for items whose mode is Centered
                // and at 0.0 for the rest. Both of these display as 0 on the thumb.
                FaceReshapeIntensitySlider(
                    value = reshapeState.effects[currentItem] ?: if (isNeutral) 0.5f else 0.0f,
                    onValueChange = callbacks.onIntensityChange,
                    modifier = Modifier.fillMaxWidth().padding(
                        start = 92.dp - 12.dp,
                        end = 64.dp - 12.dp
                    ),
                    neutralColor = isNeutral
                )
                // Press interactions from the compare icon's clickable are collected here to drive
                // onVisibilityChange.
                val interactionSource = remember { MutableInteractionSource() }
                val pressed by interactionSource.collectIsPressedAsState()

                // Reports false while the compare icon is held and true once it is released. Being
                // keyed on the callback too means a new callback is sent the current state at
                // once.
                LaunchedEffect(pressed, callbacks.onVisibilityChange) {
                    callbacks.onVisibilityChange(!pressed)
                }
                // onClick is empty: the clickable is there only to produce the press interactions
                // observed above.
                Image(
                    painter = drawableResource(R.drawable.ic_compare),
                    contentDescription = stringResource(R.string.compare),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 24.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            onClick = {}
                        )
                )
            }
        }
    }
    // Adds space equal to the navigation-bar inset after the column, so the content is not drawn
    // under that bar.
    Spacer(WindowInsets.navigationBars.let { Modifier.windowInsetsBottomHeight(it) })
}

/**
 * Scrolls the row to the item's position in the flattened list using equality. If indexOf returns
 * -1 because the item is not in the list, it returns without scrolling.
 */
private fun selectItem(
    list: List<ReshapeItem>,
    scope: CoroutineScope,
    listState: LazyListState,
    item: ReshapeItem,
) {
    val index = list.indexOf(item)
    if (index == -1) return
    // The scroll is suspending, so it is launched in the composition-bound scope and keeps running
    // after the click handler returns.
    scope.launch {
        listState.scrollItemIntoCenter(index)
    }
}

/**
 * Lays out the flattened list in a LazyRow bound to the shared listState, so FaceReshape's
 * scrolling and visibility tracking act on this row.
 */
@Composable
private fun Items(
    listState: LazyListState,
    items: List<ReshapeItem>,
    groupedItems: Map<ReshapeItem, List<ReshapeItem>>,
    selectedItem: ReshapeItem?,
    onSelect: (ReshapeItem) -> Unit,
    reshapeState: LocalEffectState,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The selection is passed through globalForCompare with ReshapeSide.Global, and each list
    // entry is compared with that result to decide its highlight.
    val globalItem = selectedItem?.globalForCompare(ReshapeItem.ReshapeSide.Global)
    val contentPadding = PaddingValues(horizontal = 30.dp)
    val horizontalArrangementSpace = 40.dp

    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(horizontalArrangementSpace),
        userScrollEnabled = enabled,
    ) {
        // Each item is looked up in styleOf on every composition of the item; styleOf only builds
        // small value objects.
        items(items) { item ->
            val style = styleOf(item)
            val intensities = reshapeState.effects
            // extra means this item has a stored effect. showA means the item is a group key.
            // showB means some member of its group has a stored effect. Because only keys appear
            // in groupedItems, showA and showB can only be true on the first item of each group.
            Item(
                selectedIconRes = style.optionIconRes,
                iconRes = style.iconRes,
                labelRes = style.title,
                selected = item == globalItem,
                extra = item in intensities,
                showA = item in groupedItems,
                showB = groupedItems[item]?.any { it in intensities } == true,
                modifier = Modifier.clickable(enabled) { onSelect(item) },
            )
        }
    }
}

/**
 * One row cell: an icon that switches to its selected drawable, two small markers at the icon's
 * top-end corner, a centred label and a 4 dp indicator dot underneath.
 */
@Composable
private fun Item(
    @DrawableRes selectedIconRes: Int,
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    selected: Boolean,
    extra: Boolean,
    showA: Boolean,
    showB: Boolean,
    modifier: Modifier = Modifier,
) {
    val label = stringResource(labelRes)
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .width(IntrinsicSize.Max),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            Image(
                painter = drawableResource(if (selected) selectedIconRes else iconRes),
                contentDescription = null,
            )
            // Markers pinned to the icon's top end corner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(20.dp, (-1).dp)
            ) {
                // Calls the ColumnScope version of AnimatedVisibility explicitly, since it is
                // nested inside a Box; both markers sit in the same Box at the same offset.
                this@Column.AnimatedVisibility(visible = showA) {
                    Box(Modifier.size(4.dp).background(Color(0xFFECC1CE), CircleShape))
                }
                this@Column.AnimatedVisibility(visible = showB) {
                    Box(Modifier.size(4.dp).background(Color(0xFFECC1CE), CircleShape))
                }
            }
        }
        Spacer(Modifier.height(4.dp))
        Text(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(unbounded = true),
            color = Color(0xFFACACAC),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(2.dp))
        // The dot's Box always takes 4 dp, transparent when unused, so the layout does not shift
        // when effects are added or removed.
        Box(
            Modifier
                .size(4.dp)
                .drawBehind {
                    // Pink when this item is both highlighted and has an effect, light grey when
                    // it only has an effect, and invisible otherwise.
                    drawCircle(
                        if (selected && extra) Color(0xFFECC1CE)
                        else if (extra) Color(0xFFD8D8D8)
                        else Color.Transparent
                    )
                }
        )
    }
}

/**
 * A pill that shows the current side and opens a dropdown of the three sides. Choosing one closes
 * the dropdown and reports the choice; the side itself comes from the caller.
 */
@Composable
private fun Position(
    side: ReshapeItem.ReshapeSide,
    onSideChange: (ReshapeItem.ReshapeSide) -> Unit,
    modifier: Modifier = Modifier,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .background(PopupBg, RoundedCornerShape(50))
                .clickable(
                    onClick = { expanded = !expanded },
                )
                .padding(horizontal = 8.dp, vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(
                    when (side) {
                        ReshapeItem.ReshapeSide.Global -> R.string.side_global
                        ReshapeItem.ReshapeSide.Left -> R.string.side_left
                        ReshapeItem.ReshapeSide.Right -> R.string.side_right
                    }
                ),
                color = Color(0xFF333333),
                fontSize = 11.sp,
            )
            Spacer(Modifier.width(1.dp))
            Image(
                painter = drawableResource(R.drawable.ic_side_arrow),
                contentDescription = stringResource(R.string.switch_side),
                modifier = Modifier.graphicsLayer {
                    // The arrow turns 180 degrees while the dropdown is open.
                    rotationZ = if (expanded) 180f else 0f
                },
            )
        }
        if (expanded) {
            // The popup aligns to the bottom centre of the pill's Box and is lifted 34 dp,
            // converted to pixels for IntOffset. focusable lets outside taps and back presses
            // reach onDismissRequest.
            Popup(
                alignment = Alignment.BottomCenter,
                offset = IntOffset(0, -with(LocalDensity.current) { 34.dp.roundToPx() }),
                onDismissRequest = { expanded = false },
                properties = PopupProperties(focusable = true),
            ) {
                Column(
                    modifier = Modifier
                        .background(PopupBg, RoundedCornerShape(4.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    PositionLabel(
                        labelRes = R.string.side_global,
                        selected = side == ReshapeItem.ReshapeSide.Global,
                        modifier = Modifier
                            .clickable {
                                // The popup is closed before the change is reported, so it is
                                // already hidden when the caller recomposes with the new side.
                                expanded = false
                                onSideChange(ReshapeItem.ReshapeSide.Global)
                            }
                            .padding(start = 15.dp, top = 11.dp, end = 15.dp, bottom = 6.5.dp),
                    )
                    PositionLabel(
                        labelRes = R.string.side_left,
                        selected = side == ReshapeItem.ReshapeSide.Left,
                        modifier = Modifier
                            .clickable {
                                expanded = false
                                onSideChange(ReshapeItem.ReshapeSide.Left)
                            }
                            .padding(start = 15.dp, top = 6.5.dp, end = 15.dp, bottom = 6.5.dp),
                    )
                    PositionLabel(
                        labelRes = R.string.side_right,
                        selected = (side == ReshapeItem.ReshapeSide.Right),
                        modifier = Modifier
                            .clickable {
                                expanded = false
                                onSideChange(ReshapeItem.ReshapeSide.Right)
                            }
                            .padding(start = 15.dp, top = 6.5.dp, end = 15.dp, bottom = 11.dp),
                    )
                }
            }
        }
    }
}

/**
 * A dropdown row label, dark when it is the current side and grey otherwise.
 */
@Composable
private fun PositionLabel(
    @StringRes labelRes: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(labelRes),
        modifier = modifier,
        color = Color(if (selected) 0xFF333333 else 0xFF999999),
        fontSize = 10.sp,
    )
}

/**
 * A Material 3 slider over the default 0..1 range with a custom thumb that shows the number and a
 * custom track. For centred items the track fills outward from the middle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FaceReshapeIntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    neutralColor: Boolean = false,
) {
    Slider(
        state = remember { SliderState(value) }.also { it.value = value },
        onValueChange = onValueChange,
        modifier = modifier.height(40.dp),
        thumb = {
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = drawableResource(R.drawable.ic_slider_thumb),
                    contentDescription = null,
                )
                // Centred items map 0..1 onto -100..100 with an integer lerp, for example 0.75
                // gives -100 + 150 = 50 and 0.5 gives 0. Other items show value × 100 rounded, for
                // example 0.374 gives 37.
                val valueString = if (neutralColor)
                    lerp(-100, 100, value).toString() else (value * 100f).roundToInt().toString()
                // A 1 dp width with unbounded wrapping centres the number over the thumb image
                // without changing the thumb's size; the -17 dp offset lifts it above.
                Text(
                    text = valueString,
                    modifier = Modifier
                        .width(1.dp)
                        .wrapContentWidth(unbounded = true)
                        .offset(y = (-17).dp),
                    color = Color(0xFFECC1CE),
                    fontSize = with(LocalDensity.current) { 10.dp.toSp() },
                    maxLines = 1,
                )
            }
        },
        track = { sliderState ->
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
            ) {
                // In right-to-left layouts the logical start is the right edge, so s and e are
                // swapped and progress grows leftward.
                val rtl = layoutDirection == LayoutDirection.Rtl
                val start = Offset(0f, center.y)
                val end = Offset(size.width, center.y)
                val s = if (rtl) end else start
                val e = if (rtl) start else end
                drawLine(
                    color = TrackColor,
                    start = s,
                    end = e,
                    strokeWidth = 3.dp.toPx(),
                    cap = StrokeCap.Round,
                )
                // Example: a width of 300 and a value of 0.25 give endX 75 in left-to-right
                // layouts, and 300 + (0 − 300) × 0.25 = 225 in right-to-left ones.
                val endX = s.x + (e.x - s.x) * sliderState.value
                val progressEnd = Offset(endX, center.y)
                // Centered items fill from the middle of the track instead of its start.
                val origin = if (!neutralColor) s else {
                    // The midpoint of the track, 150 for a width of 300. With value 0.25 the line
                    // runs from 150 back to 75, so values below 0.5 fill toward the start.
                    Offset(start.x / 2f + end.x / 2f, center.y)
                }
                drawLine(
                    color = ThumbColor,
                    start = origin,
                    end = progressEnd,
                    strokeWidth = 2.dp.toPx(),
                    cap = StrokeCap.Round,
                )
            }
        }
    )
}

// Each group is keyed by its first entry.
private fun optionsMap(): LinkedHashMap<ReshapeItem, List<ReshapeItem>> {
    // LinkedHashMap keeps insertion order, which sets the tab-to-group order and the order of the
    // flattened list. Each key must equal the value that Categories emits for its tab.
    val map = LinkedHashMap<ReshapeItem, List<ReshapeItem>>()
    // Ten position entries; Forehead is both the key and the first element, so it lands at index 0
    // of the flattened list.
    map[ReshapeItem.PositionOption.Forehead] = listOf(
        ReshapeItem.PositionOption.Forehead,
        ReshapeItem.PositionOption.Cheek,
        ReshapeItem.PositionOption.Jaw.Default,
        ReshapeItem.PositionOption.Eyes.Default,
        ReshapeItem.PositionOption.Nose,
        ReshapeItem.PositionOption.Mouth.Default,
        ReshapeItem.PositionOption.Brow.Default,
        ReshapeItem.PositionOption.Lip.Default,
        ReshapeItem.PositionOption.Ear,
        ReshapeItem.PositionOption.Neck.Default,
    )
    map[ReshapeItem.CategoryOption.Skin.Default] = listOf(
        ReshapeItem.CategoryOption.Skin.Default,
        ReshapeItem.CategoryOption.Eye.Default,
        ReshapeItem.CategoryOption.Makeup.Default,
        ReshapeItem.CategoryOption.Nose.Default,
        ReshapeItem.CategoryOption.Jaw.Default,
    )
    map[ReshapeItem.ItemOption.Global] = listOf(
        ReshapeItem.ItemOption.Global,
        ReshapeItem.ItemOption.Slim.Default,
        ReshapeItem.ItemOption.Round,
        ReshapeItem.ItemOption.Sharp,
        ReshapeItem.ItemOption.Soft,
    )
    map[ReshapeItem.ColorOption.Warm] = listOf(
        ReshapeItem.ColorOption.Warm,
        ReshapeItem.ColorOption.Cool,
        ReshapeItem.ColorOption.Neutral,
        ReshapeItem.ColorOption.Pale,
        ReshapeItem.ColorOption.Deep,
    )
    // The last group has only two entries, which is why FaceReshape falls back to the last visible
    // index at the end of the row.
    map[ReshapeItem.SizeOption.Large.Default] = listOf(
        ReshapeItem.SizeOption.Large.Default,
        ReshapeItem.SizeOption.Small.Default,
    )
    return map
}

/**
 * Maps each item to its label string and its normal and selected icon drawables.
 */
private fun styleOf(item: ReshapeItem): ReshapeStyle {
    // The nested when expressions have no else branch, so the compiler requires every ReshapeItem
    // subtype to be covered. The is checks match every instance of a subtype, so Default and any
    // other instances of Jaw, Eyes and the rest share one style.
    return when (item) {
        is ReshapeItem.PositionOption -> when (item) {
            is ReshapeItem.PositionOption.Forehead -> ReshapeStyle(
                title = R.string.position_forehead,
                iconRes = R.drawable.ic_position_forehead,
                optionIconRes = R.drawable.ic_position_forehead_selected,
            )
            is ReshapeItem.PositionOption.Cheek -> ReshapeStyle(
                title = R.string.position_cheek,
                iconRes = R.drawable.ic_position_cheek,
                optionIconRes = R.drawable.ic_position_cheek_selected,
            )
            is ReshapeItem.PositionOption.Jaw -> ReshapeStyle(
                title = R.string.position_jaw,
                iconRes = R.drawable.ic_position_jaw,
                optionIconRes = R.drawable.ic_position_jaw_selected,
            )
            is ReshapeItem.PositionOption.Eyes -> ReshapeStyle(
                title = R.string.position_eyes,
                iconRes = R.drawable.ic_position_eyes,
                optionIconRes = R.drawable.ic_position_eyes_selected,
            )
            is ReshapeItem.PositionOption.Nose -> ReshapeStyle(
                title = R.string.position_nose,
                iconRes = R.drawable.ic_position_nose,
                optionIconRes = R.drawable.ic_position_nose_selected,
            )
            is ReshapeItem.PositionOption.Mouth -> ReshapeStyle(
                title = R.string.position_mouth,
                iconRes = R.drawable.ic_position_mouth,
                optionIconRes = R.drawable.ic_position_mouth_selected,
            )
            is ReshapeItem.PositionOption.Brow -> ReshapeStyle(
                title = R.string.position_brow,
                iconRes = R.drawable.ic_position_brow,
                optionIconRes = R.drawable.ic_position_brow_selected,
            )
            is ReshapeItem.PositionOption.Lip -> ReshapeStyle(
                title = R.string.position_lip,
                iconRes = R.drawable.ic_position_lip,
                optionIconRes = R.drawable.ic_position_lip_selected,
            )
            is ReshapeItem.PositionOption.Ear -> ReshapeStyle(
                title = R.string.position_ear,
                iconRes = R.drawable.ic_position_ear,
                optionIconRes = R.drawable.ic_position_ear_selected,
            )
            is ReshapeItem.PositionOption.Neck -> ReshapeStyle(
                title = R.string.position_neck,
                iconRes = R.drawable.ic_position_neck,
                optionIconRes = R.drawable.ic_position_neck_selected,
            )
        }
        is ReshapeItem.CategoryOption -> when (item) {
            is ReshapeItem.CategoryOption.Skin -> ReshapeStyle(
                title = R.string.category_skin,
                iconRes = R.drawable.ic_category_skin,
                optionIconRes = R.drawable.ic_category_skin_selected,
            )
            is ReshapeItem.CategoryOption.Eye -> ReshapeStyle(
                title = R.string.category_eye,
                iconRes = R.drawable.ic_category_eye,
                optionIconRes = R.drawable.ic_category_eye_selected,
            )
            is ReshapeItem.CategoryOption.Makeup -> ReshapeStyle(
                title = R.string.category_makeup,
                iconRes = R.drawable.ic_category_makeup,
                optionIconRes = R.drawable.ic_category_makeup_selected,
            )
            is ReshapeItem.CategoryOption.Nose -> ReshapeStyle(
                title = R.string.category_nose,
                iconRes = R.drawable.ic_category_nose,
                optionIconRes = R.drawable.ic_category_nose_selected,
            )
            is ReshapeItem.CategoryOption.Jaw -> ReshapeStyle(
                title = R.string.category_jaw,
                iconRes = R.drawable.ic_category_jaw,
                optionIconRes = R.drawable.ic_category_jaw_selected,
            )
        }
        is ReshapeItem.ItemOption -> when (item) {
            is ReshapeItem.ItemOption.Global -> ReshapeStyle(
                title = R.string.item_global,
                iconRes = R.drawable.ic_item_global,
                optionIconRes = R.drawable.ic_item_global_selected,
            )
            is ReshapeItem.ItemOption.Slim -> ReshapeStyle(
                title = R.string.item_slim,
                iconRes = R.drawable.ic_item_slim,
                optionIconRes = R.drawable.ic_item_slim_selected,
            )
            is ReshapeItem.ItemOption.Round -> ReshapeStyle(
                title = R.string.item_round,
                iconRes = R.drawable.ic_item_round,
                optionIconRes = R.drawable.ic_item_round_selected,
            )
            is ReshapeItem.ItemOption.Sharp -> ReshapeStyle(
                title = R.string.item_sharp,
                iconRes = R.drawable.ic_item_sharp,
                optionIconRes = R.drawable.ic_item_sharp_selected,
            )
            is ReshapeItem.ItemOption.Soft -> ReshapeStyle(
                title = R.string.item_soft,
                iconRes = R.drawable.ic_item_soft,
                optionIconRes = R.drawable.ic_item_soft_selected,
            )
        }
        is ReshapeItem.ColorOption -> when (item) {
            is ReshapeItem.ColorOption.Warm -> ReshapeStyle(
                title = R.string.color_warm,
                iconRes = R.drawable.ic_color_warm,
                optionIconRes = R.drawable.ic_color_warm_selected,
            )
            is ReshapeItem.ColorOption.Cool -> ReshapeStyle(
                title = R.string.color_cool,
                iconRes = R.drawable.ic_color_cool,
                optionIconRes = R.drawable.ic_color_cool_selected,
            )
            is ReshapeItem.ColorOption.Neutral -> ReshapeStyle(
                title = R.string.color_neutral,
                iconRes = R.drawable.ic_color_neutral,
                optionIconRes = R.drawable.ic_color_neutral_selected,
            )
            is ReshapeItem.ColorOption.Pale -> ReshapeStyle(
                title = R.string.color_pale,
                iconRes = R.drawable.ic_color_pale,
                optionIconRes = R.drawable.ic_color_pale_selected,
            )
            is ReshapeItem.ColorOption.Deep -> ReshapeStyle(
                title = R.string.color_deep,
                iconRes = R.drawable.ic_color_deep,
                optionIconRes = R.drawable.ic_color_deep_selected,
            )
        }
        is ReshapeItem.SizeOption -> when (item) {
            is ReshapeItem.SizeOption.Large -> ReshapeStyle(
                title = R.string.size_large,
                iconRes = R.drawable.ic_size_large,
                optionIconRes = R.drawable.ic_size_large_selected,
            )
            is ReshapeItem.SizeOption.Small -> ReshapeStyle(
                title = R.string.size_small,
                iconRes = R.drawable.ic_size_small,
                optionIconRes = R.drawable.ic_size_small_selected,
            )
        }
    }
}
