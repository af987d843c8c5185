/*
 * Builds a bottom-panel editor for per-color hue, saturation and lightness adjustments, driven by
 * an HslViewModel.Screen state object. Screen reads selection, usage and the three slider values
 * from that state and sends every user change back through state.onAction as an Action, so it
 * keeps no copy of those values. A fixed table of HslColorGroup entries, built once in Screen,
 * supplies the swatches, and the selected group supplies the gradient colors behind the three
 * slider tracks. Each slider works on -1..1, snaps small values to 0 and shows its value as a
 * signed whole percent. A separate press-and-hold control reports its pressed state through
 * onPressedChange instead of an Action.
 */
package com.solvavan.riza.app.background.hsl

import com.solvavan.riza.R

import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import unnamed.HslColorGroup
import unnamed.HslViewModel

/**
 * Draws one 30dp circular swatch, with an optional selection ring, an optional dot and an optional
 * label. The ring and the dot are drawn outside the 30dp box without clipping, so they take up no
 * layout space. The label is the outer Box's second child, so it is drawn centered on top of the
 * swatch rather than beside it.
 */
@Composable
fun Color(
    color: Color,
    selected: Boolean,
    modifier: Modifier = Modifier,
    label: String? = null,
    highlighted: Boolean = false,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(
                    color = color,
                    shape = CircleShape,
                )
                .drawBehind {
                    // The ring's radius is 17dp and its stroke is 1dp, so it covers 16.5dp to
                    // 17.5dp from the center. That leaves about a 1.5dp gap outside the 15dp edge
                    // of the swatch.
                    if (selected) {
                        drawCircle(
                            color = Color(0xFFEAC2D0),
                            radius = 17.dp.toPx(),
                            style = Stroke(
                                width = 1.dp.toPx(),
                            ),
                        )
                    }
                    // Small dot drawn below the swatch
                    if (highlighted) {
                        // r is 2dp, and the center's y is size.height + 7dp + r. For the 30dp
                        // swatch, the dot therefore spans 37dp to 41dp from the top, with its top
                        // edge 7dp under the swatch.
                        val r = 4.dp.toPx() / 2
                        drawCircle(
                            color = color,
                            radius = r,
                            center = Offset(
                                x = center.x,
                                y = size.height + 7.dp.toPx() + r,
                            )
                        )
                    }
                },
        )
        // ColorList passes a label only for the group with id 1, so every other swatch has no
        // text.
        if (label != null) {
            Text(
                text = label,
                color = Color(0xFF6D6D6D),
                fontSize = 10.sp,
            )
        }
    }
}

/**
 * Renders the swatch row. Selection, highlighting and click reports all use each group's id, not
 * its position in the list. highlights is indexed by id through getOrNull, so an id past the end
 * of the list is not highlighted. For example, with a usage list of eight entries, id 8 gets
 * false.
 */
@Composable
private fun ColorList(
    colors: List<HslColorGroup>,
    highlights: List<Boolean>,
    selected: Int,
    onColorSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // systemGestureExclusion stops system edge gestures from taking horizontal drags that start on
    // the row. spacedBy with CenterHorizontally puts 13dp between swatches and centers the row
    // when its content is narrower than the available width.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        horizontalArrangement = Arrangement.spacedBy(13.dp, Alignment.CenterHorizontally),
    ) {
        items(
            items = colors,
        ) {
            // Each group is unpacked into its first two components, id and color. No item keys are
            // given, so the lazy items are keyed by their position.
            val (id, color) = it
            Color(
                modifier = Modifier
                    .clickable {
                        onColorSelected(id)
                    },
                color = color,
                selected = id == selected,
                label = if (id == 1) stringResource(R.string.U5) else null,
                highlighted = highlights.getOrNull(id) ?: false,
            )
        }
    }
}

/**
 * Lays out one slider row with a 16dp lead, a 46dp label slot, a weighted slider, a 35dp value
 * readout and a 10dp trail. wrapContentWidth(unbounded = true) lets longer text overflow its slot
 * while the slot keeps its fixed width. Because every row uses the same fixed widths, the three
 * slider tracks line up.
 */
@Composable
private fun DecoratedIntensitySlider(
    @StringRes label: Int,
    value: Float,
    onValueChange: (Float) -> Unit,
    colors: List<Color>,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(
            modifier = Modifier
                .width(16.dp),
        )
        Text(
            modifier = Modifier
                .width(46.dp)
                .wrapContentWidth(
                    unbounded = true,
                ),
            text = stringResource(label),
            color = Color(0xFF5B5B5B),
            fontSize = 11.sp,
        )
        IntensitySlider(
            modifier = Modifier
                .weight(1f),
            value = value,
            onValueChange = onValueChange,
            colors = colors,
        )
        // The readout is the value times 100, truncated toward zero, with an explicit sign: 0.257
        // gives "+25", -0.5 gives "-50", and exactly 0 gives "0". The sign is chosen before
        // truncation, so a value such as -0.005 prints "-0".
        Text(
            modifier = Modifier
                .width(35.dp)
                .wrapContentWidth(
                    unbounded = true,
                ),
            text = if (value > 0) {
                "+${(value * 100).toInt()}"
            } else if (value < 0) {
                "-${(-value * 100).toInt()}"
            } else {
                "0"
            },
            color = Color(0xFF5B5B5B),
            fontSize = 11.sp,
        )
        Spacer(
            modifier = Modifier
                .width(10.dp),
        )
    }
}

/**
 * A continuous slider over -1..1 whose position follows the caller's value. On every recomposition
 * the caller's value is written back into the state, so that value takes precedence over whatever
 * the slider last held. Its track is a gradient of the given colors with an image at the middle.
 */
@Composable
private fun IntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    colors: List<Color>,
    modifier: Modifier = Modifier,
) {
    // Remembered without keys, so the initial value, the zero step count (continuous movement) and
    // the -1..1 range stay fixed for the lifetime of this composable. Later value changes arrive
    // only through the assignment below.
    val state = remember { SliderState(value, 0, -1f..1f) }
    // Runs on every recomposition, so a value changed outside the slider moves the thumb to match.
    state.value = value
    Slider(
        modifier = modifier,
        state = state,
        onValueChange = {
            // Snap values close to the middle back to zero
            if (abs(it) < 0.02) {
                // Any value with magnitude under 0.02 is reported as 0. A drag to 0.015 or -0.015
                // sends 0f, while 0.02 is passed through unchanged, so the readout shows "0"
                // instead of "+1".
                onValueChange(0f)
            } else {
                onValueChange(it)
            }
        },
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = remember { MutableInteractionSource() },
            )
        },
        track = {
            val direction = LocalLayoutDirection.current
            val brush = remember(colors, direction) {
                // The brush is rebuilt only when the colors list or layout direction changes,
                // not on every recomposition of the track.
                Brush.horizontalGradient(
                    if (direction == LayoutDirection.Rtl) colors.reversed() else colors
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Slider mirrors its value axis in right-to-left layouts. The brush reverses its
                // colors there, keeping the first gradient color at the -1 end in both directions.
                Canvas(
                    modifier = Modifier
                        .matchParentSize(),
                    onDraw = {
                        drawLine(
                            brush = brush,
                            start = Offset(0f, center.y).let { offset ->
                                if (layoutDirection == LayoutDirection.Rtl) {
                                    // The gradient's colors are placed by the brush over the
                                    // canvas's x coordinates, not by the direction of the line.
                                    // Swapping the endpoints in right-to-left layouts only changes
                                    // which way the round-capped segment is drawn, and the
                                    // reversed color list is what flips the colors.
                                    offset.copy(
                                        x = size.width,
                                    )
                                } else {
                                    offset
                                }
                            },
                            end = Offset(size.width, center.y).let { offset ->
                                if (layoutDirection == LayoutDirection.Rtl) {
                                    offset.copy(
                                        x = 0f,
                                    )
                                } else {
                                    offset
                                }
                            },
                            strokeWidth = 3.dp.toPx(),
                            cap = StrokeCap.Round,
                        )
                    },
                )
                // The image is centered on the track's midpoint, which is the 0 position of the
                // symmetric -1..1 range. The unbounded wrapContentSize lets it be taller than the
                // 3dp track. With a null content description, accessibility services skip it.
                Image(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentSize(
                            unbounded = true,
                        ),
                    painter = painterResource(R.drawable.A),
                    contentDescription = null,
                )
            }
        },
    )
}

/**
 * Two controls in a row, separated by 50dp. The left one runs onClick on a tap, and the right one
 * only reports whether it is pressed. mergeDescendants makes each icon and its text a single
 * accessibility node.
 */
@Composable
private fun BottomAppBar(
    onClick: () -> Unit,
    onPressedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .clickable(
                    onClick = onClick,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.y),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        top = 1.dp,
                    ),
            )
            Spacer(
                modifier = Modifier
                    .width(4.dp),
            )
            Text(
                text = stringResource(R.string.R5),
                color = Color(0xFF999999),
                fontSize = 12.sp,
            )
        }
        Spacer(
            modifier = Modifier
                .width(50.dp),
        )
        // The same interaction source is given to clickable and to collectIsPressedAsState, so
        // press tracking sees exactly the press events that clickable emits.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // Keyed on isPressed and the callback, so it calls onPressedChange after every press
        // change and once on first composition with false. It also runs again if a new callback
        // instance is passed.
        LaunchedEffect(isPressed, onPressedChange) {
            onPressedChange(isPressed)
        }
        // clickable is what makes this row receive presses and emit press interactions. Its
        // onClick is empty and its indication is null, so a tap shows no ripple and does nothing
        // beyond the press reports.
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {},
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.z),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        top = 1.dp,
                    ),
            )
            Spacer(
                modifier = Modifier
                    .width(5.dp),
            )
            Text(
                text = stringResource(R.string.T5),
                color = Color(0xFF999999),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * The top bar has a back icon at the start, a centered title and a confirm icon at the end.
 * Padding is applied before clickable, so the 20dp and 12dp padding lies outside each icon's
 * tappable area. The Box is as tall as its tallest child, which for the icons includes 24dp of
 * vertical padding.
 */
@Composable
private fun AppBar(
    onBack: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            modifier = Modifier
                .padding(
                    horizontal = 20.dp,
                    vertical = 12.dp,
                )
                .clickable(
                    onClick = onBack,
                ),
            painter = painterResource(R.drawable.F5),
            contentDescription = stringResource(R.string.x3),
        )
        Text(
            modifier = Modifier
                .align(Alignment.Center),
            text = stringResource(R.string.O5),
            color = Color(0xFF333333),
            fontSize = 12.sp,
        )
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    horizontal = 20.dp,
                    vertical = 12.dp,
                )
                .clickable(
                    onClick = onConfirm,
                ),
            painter = painterResource(R.drawable.G5),
            contentDescription = stringResource(R.string.o6),
        )
    }
}

/**
 * Splits its height between an empty area at the top and a white editing panel at the bottom. The
 * panel reads selection, usage, hue, saturation and lightness from state and sends every change as
 * an Action through state.onAction. The only state it keeps itself is the remembered color table
 * and the selected group looked up from it.
 */
@Composable
fun Screen(
    state: HslViewModel.Screen,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
    onPressedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // There are no fixed-height children in this column, so the weights split its height
        // exactly. On an 800dp column, this spacer takes 500dp and the panel takes 300dp. The
        // spacer has no background, so whatever is drawn behind Screen shows through.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.625f),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.375f)
                .background(
                    color = Color.White,
                ),
        ) {
            AppBar(
                modifier = Modifier
                    .fillMaxWidth(),
                onBack = onBack,
                onConfirm = onConfirm,
            )
            Spacer(
                modifier = Modifier
                    .height(12.dp),
            )
            // A fixed table of eight groups, remembered once. List order sets the on-screen order,
            // so id 1 comes first, and no group has id 5. Each three-color hue gradient runs from
            // the previous swatch's color, through the group's own color, to the next swatch's
            // color, wrapping around: id 0 starts with id 8's color, and id 8 ends with id 0's.
            // The group with id 1 has a two-color hue gradient. Every saturation gradient starts
            // with the same 0xFF7E7E7E.
            val colors = remember {
                listOf(
                    HslColorGroup(
                        id = 1,
                        color = Color(0xFFFFE7D7),
                        hueColors = listOf(
                            Color(0xFFACD7FE),
                            Color(0xFFF9C088),
                        ),
                        saturationColors = listOf(
                            Color(0xFF7E7E7E),
                            Color(0xFFF3B791),
                        ),
                        lightnessColors = listOf(
                            Color(0xFF685245),
                            Color(0xFFFCDFCD),
                        ),
                    ),
                    HslColorGroup(
                        id = 0,
                        color = Color(0xFFEF7374),
                        hueColors = listOf(
                            Color(0xFFF19DE0),
                            Color(0xFFEF7374),
                            Color(0xFFF9C088),
                        ),
                        saturationColors = listOf(
                            Color(0xFF7E7E7E),
                            Color(0xFFEF7374),
                        ),
                        lightnessColors = listOf(
                            Color(0xFF853F40),
                            Color(0xFFF5D6D6),
                        ),
                    ),
                    HslColorGroup(
                        id = 2,
                        color = Color(0xFFF9C088),
                        hueColors = listOf(
                            Color(0xFFEF7374),
                            Color(0xFFF9C088),
                            Color(0xFFFAEB90),
                        ),
                        saturationColors = listOf(
                            Color(0xFF7E7E7E),
                            Color(0xFFF9C088),
                        ),
                        lightnessColors = listOf(
                            Color(0xFF7B5F42),
                            Color(0xFFFCE2C9),
                        ),
                    ),
                    HslColorGroup(
                        id = 3,
                        color = Color(0xFFFAEB90),
                        hueColors = listOf(
                            Color(0xFFF9C088),
                            Color(0xFFFAEB90),
                            Color(0xFF8DE3A4),
                        ),
                        saturationColors = listOf(
                            Color(0xFF7E7E7E),
                            Color(0xFFFAEB90),
                        ),
                        lightnessColors = listOf(
                            Color(0xFF867E4C),
                            Color(0xFFF2E9B9),
                        ),
                    ),
                    HslColorGroup(
                        id = 4,
                        color = Color(0xFF8DE3A4),
                        hueColors = listOf(
                            Color(0xFFFAEB90),
                            Color(0xFF8DE3A4),
                            Color(0xFF9DC4F8),
                        ),
                        saturationColors = listOf(
                            Color(0xFF7E7E7E),
                            Color(0xFF8DE3A4),
                        ),
                        lightnessColors = listOf(
                            Color(0xFF4A7856),
                            Color(0xFFC7E1CE),
                        ),
                    ),
                    HslColorGroup(
                        id = 6,
                        color = Color(0xFF9DC4F8),
                        hueColors = listOf(
                            Color(0xFF8DE3A4),
                            Color(0xFF9DC4F8),
                            Color(0xFFDBACEF),
                        ),
                        saturationColors = listOf(
                            Color(0xFF7E7E7E),
                            Color(0xFF9DC4F8),
                        ),
                        lightnessColors = listOf(
                            Color(0xFF4E637D),
                            Color(0xFFD3E3FA),
                        ),
                    ),
                    HslColorGroup(
                        id = 7,
                        color = Color(0xFFDBACEF),
                        hueColors = listOf(
                            Color(0xFF9DC4F8),
                            Color(0xFFDBACEF),
                            Color(0xFFF19DE0),
                        ),
                        saturationColors = listOf(
                            Color(0xFF7E7E7E),
                            Color(0xFFDBACEF),
                        ),
                        lightnessColors = listOf(
                            Color(0xFF775A84),
                            Color(0xFFEAD2F4),
                        ),
                    ),
                    HslColorGroup(
                        id = 8,
                        color = Color(0xFFF19DE0),
                        hueColors = listOf(
                            Color(0xFFDBACEF),
                            Color(0xFFF19DE0),
                            Color(0xFFEF7374),
                        ),
                        saturationColors = listOf(
                            Color(0xFF7E7E7E),
                            Color(0xFFF19DE0),
                        ),
                        lightnessColors = listOf(
                            Color(0xFF89597F),
                            Color(0xFFF1C9E9),
                        ),
                    ),
                )
            }
            // Recomputed only when the selection changes. first throws NoSuchElementException when
            // no id matches, so state.selection must be one of the eight ids in the table; for
            // example, 5 would throw.
            val selectedColor = remember(state.selection) {
                colors
                    .first { it.id == state.selection }
            }
            // A swatch tap sends ChangeSelection with that group's id. The dots under the swatches
            // come from state.usage, indexed by id.
            ColorList(
                modifier = Modifier
                    .fillMaxWidth(),
                colors = colors,
                highlights = state.usage,
                selected = state.selection,
                onColorSelected = {
                    state.onAction(
                        HslViewModel.Action.ChangeSelection(
                            selection = it,
                        ),
                    )
                },
            )
            Spacer(
                modifier = Modifier
                    .height(6.dp),
            )
            // All three sliders take their value from state and send the matching Action, and
            // their track colors come from the selected group. The hue label switches to
            // R.string.V5 only for the group with id 1.
            DecoratedIntensitySlider(
                modifier = Modifier
                    .fillMaxWidth(),
                label = if (state.selection == 1) R.string.V5 else R.string.P5,
                value = state.hue,
                onValueChange = {
                    state.onAction(
                        HslViewModel.Action.ChangeHue(
                            value = it,
                        ),
                    )
                },
                colors = selectedColor.hueColors,
            )
            DecoratedIntensitySlider(
                modifier = Modifier
                    .fillMaxWidth(),
                label = R.string.S5,
                value = state.saturation,
                onValueChange = {
                    state.onAction(
                        HslViewModel.Action.ChangeSaturation(
                            value = it,
                        ),
                    )
                },
                colors = selectedColor.saturationColors,
            )
            DecoratedIntensitySlider(
                modifier = Modifier
                    .fillMaxWidth(),
                label = R.string.Q5,
                value = state.lightness,
                onValueChange = {
                    state.onAction(
                        HslViewModel.Action.ChangeLightness(
                            value = it,
                        ),
                    )
                },
                colors = selectedColor.lightnessColors,
            )
            Spacer(
                modifier = Modifier
                    .height(3.dp),
            )
            // Centered horizontally in the panel. A tap sends Reset through state.onAction, while
            // the press state goes straight to the caller's onPressedChange.
            BottomAppBar(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                onClick = {
                    state.onAction(
                        HslViewModel.Action.Reset,
                    )
                },
                onPressedChange = onPressedChange,
            )
            // As tall as the navigation bar inset, so the bottom controls sit above the navigation
            // bar while the panel's white background extends under it.
            Spacer(
                Modifier.windowInsetsBottomHeight(
                    WindowInsets.navigationBars,
                ),
            )
        }
    }
}
