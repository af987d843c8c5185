/*
 * Builds a bottom panel for adjusting hue, saturation and lightness per colour group, drawn with
 * Jetpack Compose. VideoEditorHslMenu reads the selection, per-group usage flags and three slider
 * values from an HslViewModel.Screen, and sends every change back as an HslViewModel.Action
 * through screen.onAction, so the panel holds no adjustment state of its own. The swatch row picks
 * a group by id, and that group's gradient stops then colour the three slider tracks. Slider
 * values run from -1 to 1 and are shown as signed percentages, while the hold control reports only
 * its pressed state through onPressedChanged.
 */
package unnamed

import com.solvavan.riza.R

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Slider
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

/**
 * Draws one 30dp circular swatch with an optional label centred over it, so the label sits on top
 * of the colour rather than beside it.
 */
@Composable
private fun ColorSwatch(
    color: Color,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    label: String? = null,
    showActiveIndicator: Boolean = false
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(color, shape = CircleShape)
                .drawBehind {
                    // The selection ring has a 17dp radius around a 15dp-radius swatch, leaving a
                    // 2dp gap; drawBehind does not clip, so the ring can draw past the 30dp
                    // bounds.
                    if (isSelected) {
                        drawCircle(
                            color = Color(0xFFEAC2D0),
                            radius = 17.dp.toPx(),
                            style = Stroke(width = 1.dp.toPx())
                        )
                    }
                    // The dot is 4dp wide (radius 2dp) and is centred 7dp + 2dp below the swatch's
                    // bottom edge, at y = 39dp, so it lies wholly outside the swatch and relies on
                    // drawBehind not clipping.
                    if (showActiveIndicator) {
                        val circleRadius = 4.dp.toPx() / 2
                        val x = this.center.x
                        val y = size.height + 7.dp.toPx() + circleRadius
                        drawCircle(
                            color = color,
                            radius = circleRadius,
                            center = Offset(x = x, y = y)
                        )
                    }
                }
        )

        if (label != null) {
            Text(
                text = label,
                color = Color(0xFF6D6D6D),
                fontSize = 10.sp
            )
        }
    }
}

@Composable
private fun ColorList(
    colors: List<HslColorGroup>,
    providers: List<Boolean>,
    selection: Int,
    onSelection: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Excluding system gestures keeps swipes that start near a screen edge over this row from
    // being taken as system navigation, so the row can still scroll.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        horizontalArrangement = Arrangement.spacedBy(13.dp, Alignment.CenterHorizontally)
    ) {
        // providers is indexed by group id, not list position; an id past the end of providers
        // shows no dot instead of throwing.
        items(colors) { color ->
            ColorSwatch(
                color = color.color,
                isSelected = color.id == selection,
                showActiveIndicator = providers.getOrElse(color.id) { false },
                label = if (color.id == 1) stringResource(R.string.hsl_color_label) else null,
                modifier = Modifier.clickable {
                    // Reports the group id rather than the item's index, because the ids in the
                    // default list do not follow list order.
                    onSelection(color.id)
                }
            )
        }
    }
}

/**
 * Lays out a label, a slider and the signed percentage in a row; text is a string resource id, and
 * the slider takes all width left over after the fixed-width label and value columns.
 */
@Composable
private fun DecoratedIntensitySlider(
    text: Int,
    value: Float,
    onValueChanged: (Float) -> Unit,
    gradients: List<Color>,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.width(16.dp))
        // The label column is fixed at 46dp so all three sliders start at the same x; unbounded
        // wrap lets longer text overflow the column instead of being cut off.
        Text(
            text = stringResource(text),
            color = Color(0xFF5B5B5B),
            fontSize = 11.sp,
            modifier = Modifier.width(46.dp).wrapContentWidth(unbounded = true)
        )
        IntensitySlider(
            value = value,
            onValueChanged = onValueChanged,
            gradients = gradients,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = when {
                // Multiplying by 100 and truncating with toInt gives the shown percentage, so
                // 0.456 shows "+45" and -0.456 shows "-45".
                value > 0 -> "+${(value * 100).toInt()}"
                value < 0 -> "-${(-value * 100).toInt()}"
                else -> "0"
            },
            color = Color(0xFF5B5B5B),
            fontSize = 11.sp,
            modifier = Modifier.width(35.dp).wrapContentWidth(unbounded = true)
        )
        Spacer(Modifier.width(10.dp))
    }
}

@Composable
private fun IntensitySlider(
    value: Float,
    onValueChanged: (Float) -> Unit,
    gradients: List<Color>,
    modifier: Modifier = Modifier
) {
    // The state is created once from the first value with no steps and a range of -1 to 1; later
    // values reach it only through the assignment below.
    val state = remember { SliderState(value, 0, -1f..1f) }
    // Copying the incoming value on every recomposition keeps the slider in step with the view
    // model, including after a reset that does not come from dragging.
    state.value = value
    Slider(
        state = state,
        onValueChange = { newValue ->
            // Snap to zero when close to middle
            val snapped = if (abs(newValue) < 0.02) 0f else newValue
            onValueChanged(snapped)
        },
        thumb = {
            Box(Modifier.size(16.dp).background(Color.White, CircleShape))
        },
        track = {
            val direction = LocalLayoutDirection.current
            val brush = remember(gradients, direction) {
                // The brush is rebuilt only when the gradient list or the layout direction
                // changes; in RTL the stops are reversed so the first stop lands at the slider's
                // minimum end.
                Brush.horizontalGradient(if (direction == LayoutDirection.Rtl) gradients.reversed() else gradients)
            }
            Box(modifier = Modifier.fillMaxWidth().height(3.dp)) {
                Canvas(modifier = Modifier.matchParentSize()) {
                    // Slider puts its minimum on the right in RTL, but this Canvas is not
                    // mirrored. The brush reverses its colours there so its first colour stays at
                    // the minimum end.
                    val isRtl = layoutDirection == LayoutDirection.Rtl

                    // The line fills the track width at half its height, and its round caps extend
                    // past both ends by half the 3dp stroke.
                    drawLine(
                        brush = brush,
                        start = if (isRtl) Offset(size.width, center.y) else Offset(0f, center.y),
                        end = if (isRtl) Offset(0f, center.y) else Offset(size.width, center.y),
                        strokeWidth = 3.dp.toPx(),
                        cap = StrokeCap.Round
                    )
                }
                // The centre mark is drawn over the track at its midpoint, which matches value 0;
                // unbounded wrap lets it be taller than the 3dp track without being clipped.
                Image(
                    painter = drawableResource(R.drawable.ic_hsl_slider_center),
                    null,
                    modifier = Modifier.align(Alignment.Center).wrapContentSize(unbounded = true)
                )
            }
        },
        modifier = modifier
    )
}

/**
 * The system back action is routed to the same callback as the back icon, so both leave the menu
 * the same way.
 */
@Composable
fun VideoEditorHslMenu(screen: HslViewModel.Screen, onBackClick: () -> Unit, onDoneClick: () -> Unit, onPressedChanged: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    BackHandler {
        onBackClick()
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The weighted spacer takes all free height, so the white panel below it sits at the
        // bottom of whatever space the caller gives.
        Spacer(Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth().background(Color.White).pointerInput(Unit) {
                // Empty pointer input handler
            }
        ) {
            AppBar(
                onBackClick = onBackClick,
                onDoneClick = onDoneClick,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(12.dp))
            // The group list is built once per composition; selectedGroup is looked up again only
            // when the selection changes, and first throws if the selection matches no group id.
            val possibleColors = remember { defaultHslColorGroups() }
            val selectedGroup = remember(screen.selection) { possibleColors.first { it.id == screen.selection } }
            // Selecting a swatch only sends ChangeSelection; the highlight and slider colours
            // change once the view model returns a screen with the new selection.
            ColorList(
                colors = possibleColors,
                providers = screen.usage,
                selection = screen.selection,
                onSelection = { screen.onAction(HslViewModel.Action.ChangeSelection(it)) },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(6.dp))
            // Group 1 uses an alternative hue label, matching the special label that swatch alone
            // shows in the list.
            DecoratedIntensitySlider(
                text = if (screen.selection == 1) R.string.hsl_hue_alternative else R.string.hsl_hue,
                value = screen.hue,
                onValueChanged = { screen.onAction(HslViewModel.Action.ChangeHue(it)) },
                gradients = selectedGroup.hueColors,
                modifier = Modifier.fillMaxWidth()
            )
            DecoratedIntensitySlider(
                text = R.string.hsl_saturation,
                value = screen.saturation,
                onValueChanged = { screen.onAction(HslViewModel.Action.ChangeSaturation(it)) },
                gradients = selectedGroup.saturationColors,
                modifier = Modifier.fillMaxWidth()
            )
            DecoratedIntensitySlider(
                text = R.string.hsl_lightness,
                value = screen.lightness,
                onValueChanged = { screen.onAction(HslViewModel.Action.ChangeLightness(it)) },
                gradients = selectedGroup.lightnessColors,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(3.dp))
            // The reset and hold controls are centred as one row under the sliders.
            BottomAppBar(
                onResetClick = { screen.onAction(HslViewModel.Action.Reset) },
                onPressedChanged = onPressedChanged,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(Modifier.height(20.dp))
            // Adds the navigation bar's height so the controls stay above the system navigation
            // area.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}

/**
 * Places back at the top start, the title in the centre and done at the top end; padding comes
 * before clickable, so only the icon itself, not its padding, responds to taps.
 */
@Composable
private fun AppBar(onBackClick: () -> Unit, onDoneClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
        Image(
            painter = drawableResource(R.drawable.ic_hsl_back),
            contentDescription = stringResource(R.string.content_description_back),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp).clickable { onBackClick() }
        )
        Text(
            text = stringResource(R.string.hsl_title),
            color = Color(0xFF333333),
            fontSize = 12.sp,
            modifier = Modifier.align(Alignment.Center)
        )
        Image(
            painter = drawableResource(R.drawable.ic_hsl_done),
            contentDescription = stringResource(R.string.content_description_done),
            modifier = Modifier.align(Alignment.TopEnd).padding(horizontal = 20.dp, vertical = 12.dp).clickable { onDoneClick() }
        )
    }
}

@Composable
private fun BottomAppBar(onResetClick: () -> Unit, onPressedChanged: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start, modifier = modifier) {
        // Merged semantics make the icon and text one accessibility node, so the row is read and
        // activated as a single reset control.
        Row(
            modifier = Modifier.semantics(mergeDescendants = true) {}.clickable { onResetClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = drawableResource(R.drawable.ic_hsl_reset),
                contentDescription = null,
                modifier = Modifier.padding(top = 1.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.hsl_reset),
                color = Color(0xFF999999),
                fontSize = 12.sp,
            )
        }
        Spacer(Modifier.width(50.dp))
        // The interaction source is remembered so the same one feeds both the clickable below and
        // the pressed-state collection.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // Restarts whenever the pressed state flips, sending true on press and false on release,
        // and also sends the initial false when first composed.
        LaunchedEffect(isPressed, onPressedChanged) {
            onPressedChanged(isPressed)
        }
        // The click action is empty on purpose since only the press state matters, and indication
        // is turned off so holding shows no ripple.
        Row(
            modifier = Modifier.semantics(mergeDescendants = true) {}.clickable(interactionSource = interactionSource, indication = null) {

            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = drawableResource(R.drawable.ic_hsl_press),
                contentDescription = null,
                modifier = Modifier.padding(top = 1.dp)
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = stringResource(R.string.hsl_press_label),
                color = Color(0xFF999999),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Supplies the groups in display order, each holding an id, a swatch colour and the hue,
 * saturation and lightness gradient stops for its sliders. For every group except id 1, the three
 * hue stops put the group's own swatch colour in the middle, between the swatch colours of its
 * neighbours in the cycle 0, 2, 3, 4, 6, 7, 8, which wraps around. The saturation stops share the
 * same first colour, and for those groups they end at the swatch colour.
 */
private fun defaultHslColorGroups(): List<HslColorGroup> = listOf(
    HslColorGroup(
        1,
        Color(0xFFFFE7D7),
        listOf(Color(0xFFACD7FE), Color(0xFFF9C088)),
        listOf(Color(0xFF7E7E7E), Color(0xFFF3B791)),
        listOf(Color(0xFF685245), Color(0xFFFCDFCD))
    ),
    HslColorGroup(
        0,
        Color(0xFFEF7374),
        listOf(Color(0xFFF19DE0), Color(0xFFEF7374), Color(0xFFF9C088)),
        listOf(Color(0xFF7E7E7E), Color(0xFFEF7374)),
        listOf(Color(0xFF853F40), Color(0xFFF5D6D6))
    ),
    HslColorGroup(
        2,
        Color(0xFFF9C088),
        listOf(Color(0xFFEF7374), Color(0xFFF9C088), Color(0xFFFAEB90)),
        listOf(Color(0xFF7E7E7E), Color(0xFFF9C088)),
        listOf(Color(0xFF7B5F42), Color(0xFFFCE2C9))
    ),
    HslColorGroup(
        3,
        Color(0xFFFAEB90),
        listOf(Color(0xFFF9C088), Color(0xFFFAEB90), Color(0xFF8DE3A4)),
        listOf(Color(0xFF7E7E7E), Color(0xFFFAEB90)),
        listOf(Color(0xFF867E4C), Color(0xFFF2E9B9))
    ),
    HslColorGroup(
        4,
        Color(0xFF8DE3A4),
        listOf(Color(0xFFFAEB90), Color(0xFF8DE3A4), Color(0xFF9DC4F8)),
        listOf(Color(0xFF7E7E7E), Color(0xFF8DE3A4)),
        listOf(Color(0xFF4A7856), Color(0xFFC7E1CE))
    ),
    HslColorGroup(
        6,
        Color(0xFF9DC4F8),
        listOf(Color(0xFF8DE3A4), Color(0xFF9DC4F8), Color(0xFFDBACEF)),
        listOf(Color(0xFF7E7E7E), Color(0xFF9DC4F8)),
        listOf(Color(0xFF4E637D), Color(0xFFD3E3FA))
    ),
    HslColorGroup(
        7,
        Color(0xFFDBACEF),
        listOf(Color(0xFF9DC4F8), Color(0xFFDBACEF), Color(0xFFF19DE0)),
        listOf(Color(0xFF7E7E7E), Color(0xFFDBACEF)),
        listOf(Color(0xFF775A84), Color(0xFFEAD2F4))
    ),
    HslColorGroup(
        8,
        Color(0xFFF19DE0),
        listOf(Color(0xFFDBACEF), Color(0xFFF19DE0), Color(0xFFEF7374)),
        listOf(Color(0xFF7E7E7E), Color(0xFFF19DE0)),
        listOf(Color(0xFF89597F), Color(0xFFF1C9E9))
    )
)
