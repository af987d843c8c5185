/*
 * Builds the Compose UI for a masked filter editing screen: an overlay drawn over the image, and a
 * bottom panel with a top bar, a horizontally scrolling row of ten numbered options and a slider
 * row. User input becomes MaskedFilterViewModel.Action values passed to screen.onAction, and
 * results come back only through the Screen fields on the next composition. Beyond the list's
 * scroll state and one press tracker, these composables keep no state of their own. Option 0 is
 * drawn by its own item with a divider and also fires onIndexZeroSelected. Options 1–9 get their
 * icons and labels from the Int extensions at the end of the file, and the slider is a wrapped
 * CenteredSeekBar view.
 */
@file:JvmName("MaskedFilterComposables")

package com.solvavan.riza.app.background.maskedfilter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import com.solvavan.riza.R
import unnamed.resourcePainter as drawablePainter
import unnamed.scrollItemIntoCenter

/**
 * Branches are checked in order, so a NaN aspect ratio wins over everything else. For example, an
 * empty filter list with a NaN ratio still shows only the grey box, and the "no person" message
 * waits until the ratio is known.
 */
@Composable
fun Overlay(screen: MaskedFilterViewModel.Screen, modifier: Modifier = Modifier) {
    when {
        // NaN marks the ratio as not known yet, and an equality test against Float.NaN is always
        // false, so isNaN() is the check that works.
        screen.imageAspectRatio.isNaN() -> {
            // Aspect ratio not known yet, show a plain background
            Box(modifier = modifier.background(color = Color(0xFFF5F5F5)))
        }

        screen.filters.isEmpty() -> {
            // No filters
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = modifier
                    .background(color = Color.Black.copy(alpha = 0.5f)),
            ) {
                // The weights 123 and 96 split the free height in the ratio 123:96. The top spacer
                // gets about 56% of the leftover space, which places the image and message
                // slightly below the middle.
                Spacer(modifier = Modifier.weight(123f))
                Image(
                    painter = drawablePainter(R.drawable.carve_face_no_person),
                    contentDescription = null,
                    modifier = Modifier,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.no_person_found),
                    color = Color.White,
                    fontSize = 12.sp,
                )
                Spacer(modifier = Modifier.weight(96f))
            }
        }

        // No composable and no click handler is set up here, so this overlay draws nothing and
        // takes no taps.
        screen.showPoints -> {
            // Do not show any overlay
        }

        else -> {
            // Clicking the overlay should show all points
            Box(
                modifier = modifier.clickable {
                    // Tapping asks for the points to be shown. Once showPoints comes back true,
                    // the previous branch applies and this clickable box is removed.
                    screen.onAction(MaskedFilterViewModel.Action.ShowPoints(true))
                },
            )
        }
    }
}

/**
 * Bottom panel. While selectedItem is null, the option list is dimmed to 50% alpha and the slider
 * row is replaced by a 48dp spacer that matches the slider's 48dp height.
 */
@Composable
fun Screen(
    onBack: () -> Unit,
    onDone: () -> Unit,
    screen: MaskedFilterViewModel.Screen,
    onIndexZeroSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .background(color = Color.White)
            .navigationBarsPadding()
            .heightIn(min = 200.dp),
    ) {
        TopAppBar(
            onBack = onBack,
            onDone = onDone,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(34.dp))
        val selectedItem = screen.selectedItem
        List(
            option = screen.option,
            onOptionSelected = { number ->
                screen.onAction(MaskedFilterViewModel.Action.OptionSelected(number))
                if (number == 0) {
                    // This runs after the OptionSelected action has been sent, so the view model
                    // sees the selection first.
                    onIndexZeroSelected()
                }
            },
            scrollToOption = screen.scrollToOption,
            onScrolled = { screen.onAction(MaskedFilterViewModel.Action.OptionScrolled) },
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (selectedItem != null) 1f else 0.5f),
        )
        // This resolves to 40 − 22.5 = 17.5dp.
        Spacer(modifier = Modifier.height(40.dp - (24.dp - 1.5.dp)))
        if (selectedItem != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Spacer(modifier = Modifier.width(30.dp))
                // The click sends the negation of the showPoints value captured in this
                // composition, which toggles whatever the screen currently shows.
                ShowPointsButton(
                    showPoints = screen.showPoints,
                    modifier = Modifier
                        .clickable { screen.onAction(MaskedFilterViewModel.Action.ShowPoints(!screen.showPoints)) }
                        .padding(bottom = 2.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
                // When a drag ends, ShowPoints(true) is sent first and ShowHighlight(false)
                // second, in that order.
                IntensitySlider(
                    value = screen.intensity,
                    onValueChange = { screen.onAction(MaskedFilterViewModel.Action.IntensityChanged(it)) },
                    modifier = Modifier.weight(1f),
                    bidirectional = screen.bidirectional,
                    onStopTracking = {
                        screen.onAction(MaskedFilterViewModel.Action.ShowPoints(true))
                        screen.onAction(MaskedFilterViewModel.Action.ShowHighlight(false))
                    },
                )
                Spacer(modifier = Modifier.width(6.dp))
                ShowOriginalButton(
                    onChanged = { screen.onAction(MaskedFilterViewModel.Action.ShowOriginal(it)) },
                    modifier = Modifier.padding(bottom = 2.dp),
                )
                Spacer(modifier = Modifier.width(29.dp))
            }
        } else {
            Spacer(modifier = Modifier.height(48.dp))
        }
        // This resolves to 36 − 22.5 = 13.5dp.
        Spacer(modifier = Modifier.height(36.dp - (24.dp - 1.5.dp)))
    }
}

/**
 * The weighted spacer pushes the done icon to the far end. Because clickable comes before padding
 * in each chain, the padded area is also part of the tap target.
 */
@Composable
private fun TopAppBar(onBack: () -> Unit, onDone: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier,
    ) {
        Image(
            painter = drawablePainter(R.drawable.expand_o),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .clickable { onBack() }
                .padding(start = 20.dp, top = 12.dp, bottom = 0.dp, end = 0.dp),
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = drawablePainter(R.drawable.mask_done),
            contentDescription = stringResource(R.string.carve_face_done),
            modifier = Modifier
                .clickable { onDone() }
                .padding(start = 0.dp, top = 12.dp, bottom = 0.dp, end = 20.dp),
        )
    }
}

/**
 * Only the drawable changes with showPoints. Clicks come from the modifier the caller passes in.
 */
@Composable
private fun ShowPointsButton(showPoints: Boolean, modifier: Modifier = Modifier) {
    Image(
        painter = drawablePainter(id = if (showPoints) R.drawable.mask_show_points_selected else R.drawable.mask_show_points),
        contentDescription = null,
        modifier = modifier,
    )
}

/**
 * Works as a press-and-hold control. onChanged receives true while the image is pressed and false
 * on release, so onClick is left empty and the ripple is turned off. The effect also runs at first
 * composition, which sends onChanged(false) once. rememberUpdatedState lets the running effect
 * call the latest lambda without restarting.
 */
@Composable
private fun ShowOriginalButton(onChanged: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val currentOnChanged = rememberUpdatedState(onChanged)
    LaunchedEffect(key1 = isPressed) {
        currentOnChanged.value(isPressed)
    }
    Image(
        painter = drawablePainter(id = R.drawable.mask_show_original),
        contentDescription = null,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {},
        ),
    )
}

/**
 * The factory runs once, and its listeners read the lambdas through rememberUpdatedState, so new
 * lambdas take effect without rebuilding the view. update runs on every recomposition and pushes
 * the current progress and mode into the view.
 */
@Composable
private fun IntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    bidirectional: Boolean = false,
    onStopTracking: (() -> Unit)? = null,
) {
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    val currentOnStopTracking = rememberUpdatedState(onStopTracking)
    AndroidView(
        factory = { context ->
            CenteredSeekBar(context).apply {
                listener = { currentOnValueChange.value(it) }
                onStopTrackingListener = { currentOnStopTracking.value?.invoke() }
            }
        },
        modifier = modifier.height(48.dp),
        update = {
            it.progress = value
            it.mode = if (bidirectional) 0 else 1
        },
    )
}

/**
 * The option list is fixed at 0..9 and remembered once. The effect restarts whenever
 * scrollToOption changes. For example, scrollToOption = 4 gives index 4; that item is scrolled to
 * the centre, and only then is onScrolled called, which sends OptionScrolled.
 */
@Composable
private fun List(
    option: Int?,
    onOptionSelected: (Int) -> Unit,
    scrollToOption: Int?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
) {
    val options = remember { listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9) }
    val onOptionScrolled = rememberUpdatedState(onScrolled)
    LaunchedEffect(key1 = listState, key2 = options, key3 = scrollToOption) {
        if (scrollToOption == null) {
            return@LaunchedEffect
        }
        val index = options.indexOfFirst { it == scrollToOption }
        // A value outside 0..9 is ignored, and OptionScrolled is not reported for it.
        if (index == -1) {
            return@LaunchedEffect
        }
        listState.scrollItemIntoCenter(index)
        onOptionScrolled.value()
    }
    // Gesture exclusion stops horizontal swipes on this row from being taken by system edge
    // gestures.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(45.dp),
    ) {
        items(
            count = options.size,
            contentType = { null },
        ) {
            val action = options[it]
            val selected = option == action
            // A selected item shows the drawable from iconResForAction and an unselected one shows
            // the _selected drawable. RadiusItem uses the same pairing for option 0.
            if (action == 0) {
                RadiusItem(
                    selected = selected,
                    modifier = Modifier.clickable { onOptionSelected(action) },
                )
            } else {
                FilterItem(
                    iconRes = if (selected) action.iconResForAction() else action.selectedIconResForAction(),
                    labelRes = action.labelResForAction(),
                    modifier = Modifier.clickable { onOptionSelected(action) },
                )
            }
        }
    }
}

/**
 * The rectangle is drawn after the content and is 1dp wide and 22dp tall. The column is 24dp wide,
 * so center.x is 12dp and the line's x is 12 + 36 = 48dp, outside the item's bounds in the 45dp
 * gap before the next item. The line's top sits 10.5dp above center.y.
 */
@Composable
private fun RadiusItem(selected: Boolean, modifier: Modifier = Modifier) {
    FilterItem(
        iconRes = if (selected) R.drawable.action_0 else R.drawable.action_0_selected,
        labelRes = R.string.carve_face_radius,
        modifier = modifier
            .padding(end = 5.dp)
            .drawWithContent {
                drawContent()
                drawRect(
                    color = Color(0xFFE8E8E8),
                    topLeft = Offset(
                        x = center.x + 12.dp.toPx() + 24.dp.toPx(),
                        y = center.y - 11.dp.toPx() + 0.5.dp.toPx(),
                    ),
                    size = Size(
                        width = 1.dp.toPx(),
                        height = 22.dp.toPx(),
                    ),
                )
            },
    )
}

/**
 * Merged semantics make the icon and label read as a single accessibility node. The label is
 * measured at 24dp, so each item is only as wide as its icon and the 45dp spacing stays even. With
 * unbounded wrapContentWidth, longer text can still draw wider, centred under the icon.
 */
@Composable
private fun FilterItem(iconRes: Int, labelRes: Int, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.semantics(mergeDescendants = true) { },
    ) {
        Image(
            painter = drawablePainter(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.height(17.dp))
        Text(
            text = stringResource(labelRes),
            modifier = Modifier
                .width(24.dp)
                .wrapContentWidth(unbounded = true),
            color = Color(0xFFACACAC),
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Any value outside 0..9 throws. List only calls this for options 1–9.
 */
@DrawableRes
private fun Int.iconResForAction(): Int = when (this) {
    0 -> R.drawable.action_0
    1 -> R.drawable.action_1
    2 -> R.drawable.action_2
    3 -> R.drawable.action_3
    4 -> R.drawable.action_4
    5 -> R.drawable.action_5
    6 -> R.drawable.action_6
    7 -> R.drawable.action_7
    8 -> R.drawable.action_8
    9 -> R.drawable.action_9
    else -> throw IllegalArgumentException("Unsupported action $this")
}

/**
 * Any value outside 0..9 throws, in the same way as iconResForAction.
 */
@DrawableRes
private fun Int.selectedIconResForAction(): Int = when (this) {
    0 -> R.drawable.action_0_selected
    1 -> R.drawable.action_1_selected
    2 -> R.drawable.action_2_selected
    3 -> R.drawable.action_3_selected
    4 -> R.drawable.action_4_selected
    5 -> R.drawable.action_5_selected
    6 -> R.drawable.action_6_selected
    7 -> R.drawable.action_7_selected
    8 -> R.drawable.action_8_selected
    9 -> R.drawable.action_9_selected
    else -> throw IllegalArgumentException("Unsupported action $this")
}

/**
 * This function is public, unlike the two icon lookups, and throws IllegalArgumentException for
 * any value outside 0..9.
 */
@StringRes
fun Int.labelResForAction(): Int = when (this) {
    0 -> R.string.carve_face_radius
    1 -> R.string.carve_face_warp
    2 -> R.string.carve_face_refine_face
    3 -> R.string.carve_model_mosaic_4
    4 -> R.string.carve_face_cheekbones
    5 -> R.string.skin_curly_sulcus
    6 -> R.string.carve_face_nose
    7 -> R.string.carve_model_plump_3
    8 -> R.string.carve_face_eye
    9 -> R.string.carve_face_chin
    else -> throw IllegalArgumentException("Unsupported action $this")
}
