/*
 * Builds a bottom editing panel in Jetpack Compose with a top bar holding back and action icons, a
 * row of three icon-and-label controls, and a row with undo and redo icons, an intensity slider
 * and a press-and-hold show-original button. Menu assembles the other composables. It holds no
 * state of its own and passes every flag, value and callback straight through, so the caller owns
 * selection, history and slider state. The slider wraps the view-based CenteredSeekBar through
 * AndroidView and reports its changes back as Float callbacks. The show-original button reports
 * press and release instead of clicks.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.solvavan.riza.app.background.filter.CenteredSeekBar

@Composable
fun TopAppBar(
    onBackClick: () -> Unit,
    onActionClick: () -> Unit,
    titleRes: Int,
    modifier: Modifier = Modifier
) {
    // Children stack inside the Box. The back icon has no align modifier, so it takes the Box's
    // default top-start position, while the title is centered and the action icon is pinned
    // top-end.
    Box(modifier) {
        // Padding comes before clickable, so only the icon itself is tappable, not the 20 dp and
        // 14 dp margin around it.
        Image(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .padding(start = 20.dp, top = 14.dp)
                .clickable(onClick = onBackClick)
        )
        // titleRes must be a string resource ID, because it goes straight to stringResource.
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 13.dp),
            color = Color(0xFF333333),
            fontSize = 12.sp
        )
        Image(
            painter = painterResource(R.drawable.ic_top_bar_action),
            contentDescription = stringResource(R.string.top_bar_action),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 14.dp, end = 20.dp)
                .clickable(onClick = onActionClick)
        )
    }
}

/**
 * Draws one control with its icon above its label. selected only switches the label between dark
 * and light grey, and the caller picks the icon.
 */
@Composable
fun Control(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // mergeDescendants joins the image and the text into one accessibility node, so the label
    // speaks for the whole control. The icon's null contentDescription depends on that.
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(iconRes), contentDescription = null)
        Spacer(Modifier.height(14.dp))
        // width(30.dp) fixes the label's slot at 30 dp, and wrapContentWidth(unbounded = true)
        // lets longer text measure wider and spill evenly past both sides. As a result, label
        // length does not change the column's width.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier
                .width(30.dp)
                .wrapContentWidth(unbounded = true),
            color = if (selected) Color(0xFF333333) else Color(0xFF999999),
            fontSize = 11.sp
        )
    }
}

@Composable
fun Controls(
    firstSelected: Boolean,
    onFirstClick: () -> Unit,
    secondSelected: Boolean,
    onSecondClick: () -> Unit,
    onThirdClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // Each of the first two controls swaps to its selected drawable when its flag is true. The
        // third control is always drawn unselected.
        Control(
            iconRes = if (firstSelected) R.drawable.ic_control_first_selected else R.drawable.ic_control_first,
            labelRes = R.string.control_first,
            selected = firstSelected,
            modifier = Modifier.clickable(onClick = onFirstClick)
        )
        Control(
            iconRes = if (secondSelected) R.drawable.ic_control_second_selected else R.drawable.ic_control_second,
            labelRes = R.string.control_second,
            selected = secondSelected,
            modifier = Modifier.clickable(onClick = onSecondClick)
        )
        Control(
            iconRes = R.drawable.ic_control_third,
            labelRes = R.string.control_third,
            selected = false,
            modifier = Modifier.clickable(onClick = onThirdClick)
        )
    }
}

/**
 * The enabled flags choose only between the normal and disabled undo and redo drawables, and the
 * click handlers are attached in both states.
 */
@Composable
fun HistoryButtons(
    firstEnabled: Boolean,
    onFirstClick: () -> Unit,
    secondEnabled: Boolean,
    onSecondClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(
                if (firstEnabled) R.drawable.ic_undo else R.drawable.ic_undo_disabled
            ),
            contentDescription = stringResource(R.string.undo),
            modifier = Modifier.clickable(onClick = onFirstClick)
        )
        Spacer(Modifier.width(8.dp))
        Image(
            painter = painterResource(
                if (secondEnabled) R.drawable.ic_redo else R.drawable.ic_redo_disabled
            ),
            contentDescription = stringResource(R.string.redo),
            modifier = Modifier.clickable(onClick = onSecondClick)
        )
    }
}

@Composable
fun IntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberUpdatedState lets the listeners, which are set once in the factory, still call
    // whichever callbacks the latest recomposition passed in.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val currentOnValueChangeFinished by rememberUpdatedState(onValueChangeFinished)
    // factory runs once to create the view. update runs after it and again on each recomposition,
    // pushing value into the seek bar's progress.
    AndroidView(
        factory = { context ->
            CenteredSeekBar(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.dpToPx(48)
                )
                // Each listener argument is converted to Float before it reaches the caller.
                listener = { currentOnValueChange(it.toFloat()) }
                onStopTrackingListener = { currentOnValueChangeFinished() }
            }
        },
        modifier = modifier,
        update = { seekBar ->
            seekBar.progress = value
        }
    )
}

@Composable
fun ShowOriginalButton(onPressedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The click itself does nothing. What matters is the press state collected from this
    // remembered interaction source.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val currentOnPressedChange by rememberUpdatedState(onPressedChange)
    // Keyed on isPressed, the effect reruns on every change, so the caller gets true on press and
    // false on release. It also runs on first composition, which sends an initial false.
    LaunchedEffect(isPressed) {
        currentOnPressedChange(isPressed)
    }
    // indication = null removes the visual press feedback, while the interaction source still
    // records presses.
    Image(
        painter = painterResource(R.drawable.ic_show_original),
        contentDescription = stringResource(R.string.show_original),
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {}
        )
    )
}

@Composable
fun Menu(
    onBackClick: () -> Unit,
    onActionClick: () -> Unit,
    titleRes: Int,
    firstSelected: Boolean,
    onFirstClick: () -> Unit,
    secondSelected: Boolean,
    onSecondClick: () -> Unit,
    onThirdClick: () -> Unit,
    firstEnabled: Boolean,
    onUndoClick: () -> Unit,
    secondEnabled: Boolean,
    onRedoClick: () -> Unit,
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    onPressedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier.background(Color.White)) {
        TopAppBar(
            onBackClick = onBackClick,
            onActionClick = onActionClick,
            titleRes = titleRes,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(54.dp))
        Controls(
            firstSelected = firstSelected,
            onFirstClick = onFirstClick,
            secondSelected = secondSelected,
            onSecondClick = onSecondClick,
            onThirdClick = onThirdClick,
            modifier = Modifier.fillMaxWidth()
        )
        // The gap works out to 58 - (24 - 1.5) = 35.5 dp.
        Spacer(Modifier.height(58.dp - (24.dp - 1.5.dp)))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(26.dp))
            HistoryButtons(
                firstEnabled = firstEnabled,
                onFirstClick = onUndoClick,
                secondEnabled = secondEnabled,
                onSecondClick = onRedoClick
            )
            Spacer(Modifier.width(8.dp))
            // weight(1F) gives the slider all the width left over after the fixed 26, 8, 6 and 29
            // dp spacers and the icons.
            IntensitySlider(
                value = value,
                onValueChange = onValueChange,
                onValueChangeFinished = onValueChangeFinished,
                modifier = Modifier.weight(1F)
            )
            Spacer(Modifier.width(6.dp))
            ShowOriginalButton(onPressedChange = onPressedChange)
            Spacer(Modifier.width(29.dp))
        }
        // This gap works out to 35 - 22.5 = 12.5 dp.
        Spacer(Modifier.height(35.dp - (24.dp - 1.5.dp)))
        // Adds the navigation bar's height at the bottom, so the panel's content sits above the
        // system bar.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
