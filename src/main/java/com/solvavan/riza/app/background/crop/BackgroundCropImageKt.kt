/*
 * Builds the crop editing screen as a stateless Compose layout. The caller owns the selected
 * ratio, the tab and both skew values, and receives every change through callbacks; only the skew
 * sub-option is kept locally. BackgroundCropImage splits the space below the status bar into two
 * parts: an upper 11/16 that holds an optional reset pill, and a lower 5/16 white panel with the
 * app bar, a tab body and the tab row. The selected tab uses AnimatedContent to pick one of three
 * bodies: a scrollable ratio list, four rotate and flip buttons, or a skew slider with a
 * horizontal/vertical switch. Ratio, skew and rotation items all render through AspectRatio, which
 * swaps the icon and text color on selection.
 */
package com.solvavan.riza.app.background.crop

import com.solvavan.riza.R

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import unnamed.CropItem
import unnamed.drawableResource

/**
 * Lays out the screen from top to bottom: a status bar spacer, the weighted editing area, then a
 * box sized to the navigation bar inset. selectedTab is expected to be 0 (crop), 1 (rotate) or 2
 * (skew). For any other value the tab row still renders, but no body is shown above it.
 */
@Composable
fun BackgroundCropImage(
    onBack: () -> Unit,
    onConfirm: () -> Unit,
    selected: CropRatio,
    onAspectRatioSelect: (CropRatio) -> Unit,
    onRotationChange: (Int) -> Unit,
    horizontalSkew: Float,
    onHorizontalSkewChange: (Float) -> Unit,
    verticalSkew: Float,
    onVerticalSkewChange: (Float) -> Unit,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    onReset: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))

        // Takes all the height left after the two inset spacers, so the split below is relative to
        // the screen minus the system bars.
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The weights 0.6875 and 0.3125 add up to 1, so this box gets 11/16 of the height and
            // the panel below gets 5/16; for 800 dp left over that is 550 dp and 250 dp.
            Box(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(0.6875f),
                contentAlignment = Alignment.TopStart,
            ) {
                // Without a reset callback the upper box stays empty. The click modifier comes
                // after the 20 dp top padding, so only the pill itself reacts to taps, not the gap
                // above it.
                if (onReset != null) {
                    ResetButton(
                        modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(
                                top = 20.dp,
                            ).clickable(onClick = onReset),
                    )
                }
            }

            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(0.3125f)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AppBar(modifier = Modifier.fillMaxWidth(), onBack = onBack, onConfirm = onConfirm)

                // Takes the panel height left after the app bar and the tab row, so every tab body
                // shares this box and its weighted spacers divide only this box's free space.
                Box(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Created outside AnimatedContent, so the ratio list keeps its scroll position
                    // when the user switches to another tab and back, even though the list itself
                    // leaves composition in between.
                    val listState = rememberLazyListState()
                    // 0 = horizontal skew, 1 = vertical skew
                    val subTabState = rememberSaveable {
                        // Starts on the vertical skew option, and rememberSaveable keeps the
                        // choice across configuration changes. The value is never reported to the
                        // caller; it only decides which skew value the slider shows and edits.
                        mutableIntStateOf(1)
                    }

                    // Animates between tab bodies whenever selectedTab changes; matchParentSize
                    // makes each body fill this box without affecting the box's own size.
                    AnimatedContent(
                        targetState = selectedTab,
                        modifier = Modifier.matchParentSize(),
                    ) { tab ->
                        when (tab) {
                            0 -> {
                                Column(
                                    modifier =
                                    Modifier
                                        .fillMaxSize(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // The 44:36 weights split the free height around the list,
                                    // placing it a little below center; for example, 80 dp of free
                                    // space gives 44 dp above and 36 dp below.
                                    Spacer(modifier = Modifier.weight(44f))
                                    AspectRatioList(
                                        modifier = Modifier.fillMaxWidth(),
                                        state = listState,
                                        selected = selected,
                                        onSelect = onAspectRatioSelect,
                                    )
                                    Spacer(modifier = Modifier.weight(36f))
                                }
                            }
                            1 -> {
                                Column(
                                    modifier =
                                    Modifier
                                        .fillMaxSize(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // The 44:34 weights place the rotation row slightly below
                                    // center, in the same way as the ratio list.
                                    Spacer(modifier = Modifier.weight(44f))
                                    RotationList(modifier = Modifier.fillMaxWidth(), onRotate = onRotationChange)
                                    Spacer(modifier = Modifier.weight(34f))
                                }
                            }
                            2 -> {
                                Column(
                                    modifier =
                                    Modifier
                                        .fillMaxSize(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // These weights split only the height left after the slider,
                                    // the fixed 21 dp gap and the skew list. With weights of 1 and
                                    // 20, 1/21 of that space goes above and 20/21 below, which
                                    // pushes the controls toward the top.
                                    Spacer(modifier = Modifier.weight(1f))
                                    // The displayed value and the change callback below both
                                    // branch on the same sub-option index, so the slider always
                                    // edits the value it shows: index 1 maps to vertical skew, and
                                    // anything else maps to horizontal.
                                    val sliderValue =
                                        if (subTabState.readSelectedIndex() == 1) verticalSkew else horizontalSkew

                                    SkewSlider(
                                        modifier = Modifier.fillMaxWidth().padding(horizontal = 60.dp),
                                        onValueChange = { value ->
                                            if (subTabState.readSelectedIndex() == 1) {
                                                onVerticalSkewChange(value)
                                            } else {
                                                onHorizontalSkewChange(value)
                                            }
                                        },
                                        value = sliderValue,
                                    )
                                    Spacer(modifier = Modifier.height(21.dp))
                                    // Tapping a skew option changes only the local index, not
                                    // either skew value, so switching shows the other value
                                    // exactly where it was left.
                                    SkewList(
                                        modifier = Modifier.fillMaxWidth(),
                                        selectedIndex = subTabState.readSelectedIndex(),
                                        onSkewSelected = { index ->
                                            subTabState.updateSelectedIndex(index)
                                        },
                                    )
                                    Spacer(modifier = Modifier.weight(20f))
                                }
                            }
                        }
                    }
                }

                // The tab row only reports taps; the highlight follows selectedTab, so the caller
                // must pass the new index back before the body changes.
                Tabs(modifier = Modifier.fillMaxWidth(), selectedTab = selectedTab, onTabSelected = onTabSelected)
            }
        }

        // Reserves the navigation bar height at the bottom so the panel above is not laid out
        // underneath the bar.
        Box(
            modifier =
            Modifier
                .windowInsetsBottomHeight(WindowInsets.navigationBars)
                .background(Color.White),
        )
    }
}

/**
 * Reading value during composition subscribes the reader, so a change made through
 * updateSelectedIndex recomposes both the slider and the skew list.
 */
private fun MutableIntState.readSelectedIndex(): Int = value

private fun MutableIntState.updateSelectedIndex(index: Int) {
    value = index
}

@Composable
private fun AspectRatioList(selected: CropRatio, onSelect: (CropRatio) -> Unit, modifier: Modifier = Modifier, state: LazyListState = rememberLazyListState()) {
    // Built once and remembered. This order is the on-screen scroll order, and the indexOf lookup
    // in the click handler relies on each ratio appearing only once.
    val aspectRatios =
        remember {
            buildList {
                add(CropItem(CropRatio.Free, R.drawable.ic_crop_free, R.drawable.ic_crop_free_selected))
                add(CropItem(CropRatio.Original, R.drawable.ic_crop_original, R.drawable.ic_crop_original_selected))
                add(CropItem(CropRatio.Fixed(1, 1), R.drawable.ic_crop_1_1, R.drawable.ic_crop_1_1_selected))
                add(CropItem(CropRatio.Fixed(2, 3), R.drawable.ic_crop_2_3, R.drawable.ic_crop_2_3_selected))
                add(CropItem(CropRatio.Fixed(3, 2), R.drawable.ic_crop_3_2, R.drawable.ic_crop_3_2_selected))
                add(CropItem(CropRatio.Fixed(3, 4), R.drawable.ic_crop_3_4, R.drawable.ic_crop_3_4_selected))
                add(CropItem(CropRatio.Fixed(4, 3), R.drawable.ic_crop_4_3, R.drawable.ic_crop_4_3_selected))
                add(CropItem(CropRatio.Fixed(9, 16), R.drawable.ic_crop_9_16, R.drawable.ic_crop_9_16_selected))
                add(CropItem(CropRatio.Fixed(16, 9), R.drawable.ic_crop_16_9, R.drawable.ic_crop_16_9_selected))
            }
        }

    val scope = rememberCoroutineScope()

    // systemGestureExclusion keeps system edge gestures from taking the horizontal drags that
    // scroll this row.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = state,
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(36.dp),
    ) {
        // An item is highlighted when its ratio equals the selected one, and tapping it both
        // reports the ratio and scrolls the row.
        items(aspectRatios) { item ->
            AspectRatio(text = stringResource(item.ratio.labelRes),
                selected = selected == item.ratio,
                iconRes = item.iconRes,
                selectedIconRes = item.selectedIconRes, modifier = Modifier.clickable {
                    // The scroll runs in a coroutine that first waits 1 ms, so onSelect below is
                    // called before the list starts moving. The target is the item's position in
                    // the list; for example, tapping 16:9 scrolls index 8 to the start of the row.
                    scope.launch {
                        delay(1)
                        state.animateScrollToItem(aspectRatios.indexOf(item))
                    }
                    onSelect(item.ratio)
                })
        }
    }
}

@Composable
private fun RotationList(onRotate: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Each button emits a fixed code: 0 rotate left, 1 rotate right, 2 flip horizontal, 3 flip
    // vertical. The 30:66:66:66:30 spacers (258 in total) spread the free width so each outer gap
    // is less than half of an inner gap.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(modifier = Modifier.weight(30f))
        Rotation(labelRes = R.string.rotate_left, iconRes = R.drawable.ic_rotate_left, modifier = Modifier.clickable { onRotate(0) })
        Spacer(modifier = Modifier.weight(66f))
        Rotation(labelRes = R.string.rotate_right, iconRes = R.drawable.ic_rotate_right, modifier = Modifier.clickable { onRotate(1) })
        Spacer(modifier = Modifier.weight(66f))
        Rotation(labelRes = R.string.flip_horizontal, iconRes = R.drawable.ic_flip_horizontal, modifier = Modifier.clickable { onRotate(2) })
        Spacer(modifier = Modifier.weight(66f))
        Rotation(labelRes = R.string.flip_vertical, iconRes = R.drawable.ic_flip_vertical, modifier = Modifier.clickable { onRotate(3) })
        Spacer(modifier = Modifier.weight(30f))
    }
}

@Composable
private fun SkewList(selectedIndex: Int, onSkewSelected: (Int) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The 114:84:114 spacers center the two options and keep them closer to each other than to
        // the edges of the row.
        Spacer(modifier = Modifier.weight(114f))
        Skew(
            labelRes = R.string.skew_horizontal,
            iconRes = R.drawable.ic_skew_horizontal,
            selectedIconRes = R.drawable.ic_skew_horizontal_selected,
            selected = selectedIndex == 0,
            modifier = Modifier.clickable { onSkewSelected(0) },
        )
        Spacer(modifier = Modifier.weight(84f))
        Skew(
            labelRes = R.string.skew_vertical,
            iconRes = R.drawable.ic_skew_vertical,
            selectedIconRes = R.drawable.ic_skew_vertical_selected,
            selected = selectedIndex == 1,
            modifier = Modifier.clickable { onSkewSelected(1) },
        )
        Spacer(modifier = Modifier.weight(114f))
    }
}

@Composable
private fun ResetButton(modifier: Modifier = Modifier) {
    // Draws a pill: RoundedCornerShape(50) rounds each corner by half the height. The padding sits
    // inside the background, so the colored area surrounds the label text.
    Text(
        modifier =
        modifier
            .background(
                Color(0xFFEAC2D0),
                RoundedCornerShape(50),
            ).padding(horizontal = 16.dp, vertical = 4.dp),
        text = stringResource(R.string.reset),
        color = Color.White,
        fontSize = 12.sp,
    )
}

@Composable
private fun AppBar(onBack: () -> Unit, onConfirm: () -> Unit, modifier: Modifier = Modifier) {
    // The weighted spacer pushes the confirm icon to the right edge, with a 20 dp margin on each
    // side. Each icon's vertical padding comes before clickable, so it adds height without
    // enlarging the tap area.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        Image(
            painter = drawableResource(id = R.drawable.ic_back),
            contentDescription = stringResource(R.string.back),
            modifier =
            Modifier
                .padding(vertical = 12.dp)
                .clickable(onClick = onBack),
        )

        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = drawableResource(id = R.drawable.ic_confirm),
            contentDescription = stringResource(R.string.confirm),
            modifier =
            Modifier
                .padding(vertical = 12.dp)
                .clickable(onClick = onConfirm),
        )
        Spacer(modifier = Modifier.width(20.dp))
    }
}

@Composable
private fun Tabs(selectedTab: Int, onTabSelected: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Each tab takes an equal third of the width, and the index it reports matches the when
    // branches in BackgroundCropImage.
    Row(
        modifier = modifier.padding(top = 12.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Tab(
            modifier = Modifier
                .weight(1f)
                .clickable { onTabSelected(0) },
            labelRes = R.string.tab_crop,
            selected = selectedTab == 0,
        )
        Tab(modifier = Modifier
            .weight(1f)
            .clickable { onTabSelected(1) }, labelRes = R.string.tab_rotate, selected = selectedTab == 1)
        Tab(modifier = Modifier
            .weight(1f)
            .clickable { onTabSelected(2) }, labelRes = R.string.tab_skew, selected = selectedTab == 2)
    }
}

@Composable
private fun Tab(@StringRes labelRes: Int, selected: Boolean, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(labelRes),
            color = Color(if (selected) 0xFF333333 else 0xFF999999),
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.height(2.dp))
        // When unselected, the underline is drawn transparent rather than left out, so every tab
        // keeps the same height and the row does not shift when the selection changes.
        Box(
            modifier =
            Modifier
                .size(22.dp, 2.dp)
                .background(
                    if (selected) Color(0xFFEAC2D0) else Color.Transparent,
                    shape = RoundedCornerShape(50),
                ),
        )
    }
}

@Composable
private fun SkewSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The range runs from -1 to 1, and any magnitude below 0.02 is reported as exactly 0. For
    // example, 0.015 becomes 0 while -0.03 passes through unchanged, which lets the user drag back
    // to no skew without landing on zero precisely.
    Slider(
        value = value,
        onValueChange = {
            // snap values close to zero back to zero
            val snappedValue = if (abs(it) >= 0.02f) it else 0f
            onValueChange(snappedValue)
        },
        modifier =
        modifier.height(40.dp),
        valueRange = -1f..1f,
    )
}

/**
 * Shared item view for ratios, skew options and rotation buttons; when selected it switches to
 * selectedIconRes and a darker label color.
 */
@Composable
private fun AspectRatio(
    text: String,
    selected: Boolean,
    @DrawableRes iconRes: Int,
    @DrawableRes selectedIconRes: Int,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 11.sp,
) {
    // icon and label are read as a single element
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = drawableResource(id = if (selected) selectedIconRes else iconRes),
            contentDescription = text,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The label is measured at 24 dp, and wrapContentWidth(unbounded = true) lets longer text
        // spill out evenly on both sides. The column's width therefore comes from the icon and the
        // 24 dp slot rather than the text, which keeps item spacing even.
        Text(
            text = text,
            modifier = Modifier
                .width(24.dp)
                .wrapContentWidth(unbounded = true),
            color = Color(if (selected) 0xFF333333 else 0xFFACACAC),
            fontSize = fontSize,
        )
    }
}

@Composable
private fun Skew(
    @StringRes labelRes: Int,
    @DrawableRes iconRes: Int,
    @DrawableRes selectedIconRes: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Same view as a ratio item, with a smaller 10 sp label.
    AspectRatio(
        text = stringResource(labelRes),
        selected = selected,
        iconRes = iconRes,
        selectedIconRes = selectedIconRes,
        modifier = modifier,
        fontSize = 10.sp,
    )
}

@Composable
private fun Rotation(
    @StringRes labelRes: Int,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
) {
    // Passing selected = true and the same drawable twice means rotation buttons always show the
    // dark label color and a single icon, with no selected state of their own.
    AspectRatio(
        text = stringResource(labelRes),
        selected = true,
        iconRes = iconRes,
        selectedIconRes = iconRes,
        modifier = modifier,
    )
}
