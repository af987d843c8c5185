/*
 * Builds a Compose editing panel: a top area that only shows an animated tooltip, and a white
 * bottom sheet with help, flip and close icons, two mode toggles, and a radius slider. Every value
 * shown comes in as a parameter and every user action goes out through a callback, so the caller
 * owns all state and must pass back the updated values. The slider is an Android View,
 * CenteredSeekBar, hosted through AndroidView. Its callbacks are routed through
 * rememberUpdatedState so that the view, created once, always calls the caller's latest lambdas. A
 * separate press-and-hold icon reports only its pressed state.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun Screen(
    showTooltip: Boolean,

    onHelpClick: () -> Unit,
    onCloseClick: () -> Unit,
    leftSelected: Boolean,
    onLeftClick: () -> Unit,
    rightSelected: Boolean,
    onRightClick: () -> Unit,
    isFlippedHorizontal: Boolean,
    onFlipHorizontal: () -> Unit,
    isFlippedVertical: Boolean,
    onFlipVertical: () -> Unit,
    radius: Float,
    onRadiusChange: (Float) -> Unit,
    onRadiusChangeFinished: () -> Unit,
    onPressedChange: (Boolean) -> Unit,

    modifier: Modifier = Modifier,
) {
    // The two weights 0.625 and 0.375 split the full height 5:3, so on an 800 px column the top
    // area gets 500 px and the control sheet 300 px.
    Column(
        modifier = modifier,
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().weight(0.625f),
        ) {
            val tooltipRef = createRef()
            // The qualified name selects the top-level AnimatedVisibility rather than the
            // ColumnScope extension that the enclosing Column's receiver would otherwise offer.
            androidx.compose.animation.AnimatedVisibility(
                visible = showTooltip,
                modifier = Modifier.constrainAs(tooltipRef) {
                    centerHorizontallyTo(parent)
                    // The 16 dp constraint margin and the 16 dp padding add up, so the tooltip
                    // sits 32 dp plus the status bar height below the top of this area.
                    top.linkTo(parent.top, margin = 16.dp)
                }.padding(top = 16.dp).statusBarsPadding(),
            ) {
                Tooltip()
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().weight(0.375f).background(Color.White),
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Image(
                    painter = painterResource(id = R.drawable.help),
                    contentDescription = stringResource(id = R.string.help),
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 14.dp,
                    ).clickable(onClick = onHelpClick),
                )
                // The flip icons are centred across the full width independently of the help and
                // close icons, and sit 3 dp higher than them (11 dp versus 14 dp top padding).
                Row(
                    modifier = Modifier.align(
                        alignment = Alignment.TopCenter,
                    ).padding(top = 11.dp),
                ) {
                    // The drawable switches with the flag, and the click is enabled only while
                    // isFlippedHorizontal is true.
                    Image(
                        painter = painterResource(
                            id = if (isFlippedHorizontal) {
                                R.drawable.flipHorizontalEnabled
                            } else {
                                R.drawable.flipHorizontal
                            },
                        ),
                        contentDescription = stringResource(id = R.string.flipHorizontal),
                        modifier = Modifier.clickable(
                            enabled = isFlippedHorizontal,
                            onClick = onFlipHorizontal,
                        ),
                    )
                    Spacer(modifier = Modifier.width(24.dp))
                    // Mirrors the horizontal flip icon: it shows the enabled drawable and accepts
                    // clicks only while isFlippedVertical is true.
                    Image(
                        painter = painterResource(
                            id = if (isFlippedVertical) {
                                R.drawable.flipVerticalEnabled
                            } else {
                                R.drawable.flipVertical
                            },
                        ),
                        contentDescription = stringResource(id = R.string.flipVertical),
                        modifier = Modifier.clickable(
                            enabled = isFlippedVertical,
                            onClick = onFlipVertical,
                        ),
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.close),
                    contentDescription = stringResource(id = R.string.close),
                    modifier = Modifier.align(
                        alignment = Alignment.TopEnd,
                    ).padding(
                        top = 14.dp,
                        end = 20.dp,
                    ).clickable(
                        onClick = onCloseClick,
                    ),
                )
            }
            // Box, Modes and RadiusSlider have no weight, so they are measured first. The leftover
            // height is then shared 44:38:14 by this spacer and the two below; for example, 96 px
            // of leftover becomes 44, 38 and 14 px.
            Spacer(modifier = Modifier.weight(44f))
            Modes(
                leftSelected = leftSelected,
                onLeftClick = onLeftClick,
                rightSelected = rightSelected,
                onRightClick = onRightClick,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.weight(38f))
            RadiusSlider(
                radius = radius,
                onRadiusChange = onRadiusChange,
                onRadiusChangeFinished = onRadiusChangeFinished,
                onPressedChange = onPressedChange,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.weight(14f))
            // Reserves the navigation bar height at the bottom so the white sheet reaches the
            // screen edge while the controls stay above the bar.
            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}

/**
 * RoundedCornerShape with 50 percent rounds each end by half the height, giving a pill whatever
 * the text length. The start and end padding (35 versus 37 dp) and the top and bottom padding (8
 * versus 7 dp) are deliberately unequal.
 */
@Composable
fun Tooltip(
    modifier: Modifier = Modifier,
) = Text(
    text = stringResource(id = R.string.imageMeshTooltip),
    modifier = modifier.background(
        color = Color(0xFFEAC2D0),
        shape = RoundedCornerShape(percent = 50),
    ).padding(
        start = 35.dp,
        top = 8.dp,
        end = 37.dp,
        bottom = 7.dp,
    ),
    color = Color.White,
    fontSize = 12.sp,
)

/**
 * Shows two fixed 24 dp toggle columns. Spacer weights 98, 116 and 98 share the rest of the row
 * width, so both sides get equal margins and the gap between the toggles is slightly wider.
 */
@Composable
fun Modes(
    leftSelected: Boolean,
    onLeftClick: () -> Unit,
    rightSelected: Boolean,
    onRightClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
    ) {
        Spacer(modifier = Modifier.weight(98f))
        // A selected toggle disables its own click, so tapping the active mode sends nothing.
        // Merging descendants makes the icon and label one accessibility node, which the label
        // alone describes because the image has no contentDescription.
        Column(
            modifier = Modifier.width(24.dp).clickable(
                enabled = !leftSelected,
                onClick = onLeftClick,
            ).semantics(mergeDescendants = true) {},
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(
                    id = if (leftSelected) {
                        R.drawable.modeLeftSelected
                    } else {
                        R.drawable.modeLeft
                    },
                ),
                contentDescription = null,
            )
            Spacer(Modifier.height(16.dp))
            // requiredWidth with IntrinsicSize.Max measures the label at its full single-line
            // width, ignoring the 24 dp column limit, so a longer label extends past the column
            // instead of wrapping. The column centres the overflow.
            Text(
                text = stringResource(id = R.string.modeLeft),
                modifier = Modifier.requiredWidth(IntrinsicSize.Max),
                color = if (leftSelected) {
                    Color(0xFF333333)
                } else {
                    Color(0xFF999999)
                },
                fontSize = 11.sp,
            )
        }
        Spacer(modifier = Modifier.weight(116f))
        Column(
            modifier = Modifier.width(24.dp).clickable(
                enabled = !rightSelected,
                onClick = onRightClick,
            ).semantics(mergeDescendants = true) {},
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(
                    id = if (rightSelected) {
                        R.drawable.modeRightSelected
                    } else {
                        R.drawable.modeRight
                    },
                ),
                contentDescription = null,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.modeRight),
                modifier = Modifier.requiredWidth(IntrinsicSize.Max),
                color = if (rightSelected) {
                    Color(0xFF333333)
                } else {
                    Color(0xFF999999)
                },
                fontSize = 11.sp,
            )
        }
        Spacer(modifier = Modifier.weight(98f))
    }
}

/**
 * Hosts the slider between a fixed label on the left and a press-and-hold icon on the right. The
 * slider takes all remaining width through weight 1.
 */
@Composable
fun RadiusSlider(
    radius: Float,
    onRadiusChange: (Float) -> Unit,
    onRadiusChangeFinished: () -> Unit,
    onPressedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(26.dp))
        Text(
            text = stringResource(id = R.string.radius),
            color = Color(0xFF5B5B5B),
            fontSize = 11.sp,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The factory below runs only once, so its closures read these delegated states. That way
        // they call whatever onRadiusChange and onRadiusChangeFinished the latest recomposition
        // passed, not the first ones captured.
        val changeListener by rememberUpdatedState(onRadiusChange)
        val stopListener by rememberUpdatedState(onRadiusChangeFinished)
        AndroidView(
            factory = { context ->
                CenteredSeekBar(context).apply {
                    listener = {
                        changeListener(it)
                    }
                    onStopTrackingListener = {
                        stopListener()
                    }
                }
            },
            modifier = Modifier.weight(1f).height(48.dp),
            update = {
                it.progress = radius
            },
        )
        Spacer(modifier = Modifier.width(6.dp))
        // Remembered so the same source survives recomposition; the LaunchedEffect keyed on it
        // therefore starts once and is not restarted.
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        val pressedListener by rememberUpdatedState(onPressedChange)
        // Only the press state of this icon is reported; a click itself does nothing.
        LaunchedEffect(interactionSource) {
            // snapshotFlow emits the current value when collection starts, so the initial false is
            // reported once at launch. distinctUntilChanged then lets only real press and release
            // transitions reach the callback.
            snapshotFlow { pressed }.distinctUntilChanged().collectLatest {
                pressedListener(it)
            }
        }
        Image(
            painter = painterResource(id = R.drawable.pressIcon),
            contentDescription = stringResource(id = R.string.pressIcon),
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {},
            ),
        )
        Spacer(modifier = Modifier.width(29.dp))
    }
}
