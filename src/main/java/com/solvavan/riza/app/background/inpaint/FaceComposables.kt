/*
 * Builds the inpaint editing screen in Compose: a canvas area holding a hint and a fading
 * brush-size circle, above a white control panel with back, undo, redo and done buttons, a
 * paint-size slider and a compare button. Every user action is sent to InpaintViewModel.Screen
 * through onAction, and paintSize, canUndo and canRedo are read back from it on recomposition.
 * Slider drags set a local MutableState that shows the size circle, and releasing the slider hides
 * it. Holding the compare button sends ShowOriginal with the current press state, so the original
 * shows only while the button is held.
 */
package com.solvavan.riza.app.background.inpaint

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import unnamed.drawableResource
import unnamed.InpaintComposables
import unnamed.MathUtils as MathUtils3

/**
 * Sends Undo to the screen; TopAppBar only calls it while canUndo is true, because its clickable
 * is disabled otherwise.
 */
internal fun undoAction(screen: InpaintViewModel.Screen) {
    screen.onAction(InpaintViewModel.Action.Undo)
}

internal fun redoAction(screen: InpaintViewModel.Screen) {
    screen.onAction(InpaintViewModel.Action.Redo)
}

/**
 * The canvas is 75dp square (50dp times 1.5), which leaves room around the largest circle, 50dp
 * across, plus its 2dp stroke.
 */
@Composable
private fun PaintSizeIndicator(screen: InpaintViewModel.Screen, scope: AnimatedVisibilityScope) {
    Canvas(
        modifier = Modifier.size(50.dp * 1.5f),
    ) {
        drawPaintSizeCircle(screen, this)
    }
}

/**
 * The lerp result is halved, so it is the circle's diameter, taken from 10dp to 50dp by paintSize;
 * it is converted to pixels in the draw scope's density. The stroke is centred on the radius, so
 * it extends 1dp past that diameter on each side.
 */
private fun drawPaintSizeCircle(screen: InpaintViewModel.Screen, scope: DrawScope) {
    scope.drawCircle(
        color = Color.White,
        radius = MathUtils3.lerp(
            with(scope) { 10.dp.toPx() }, with(scope) { 50.dp.toPx() }, screen.paintSize,
        ) / 2f,
        style = Stroke(width = with(scope) { 2.dp.toPx() }),
    )
}

/**
 * Back and done sit at the edges behind 20dp insets, and the two weight(1f) spacers keep the undo
 * and redo pair centred between them.
 */
@Composable
private fun TopAppBar(
    onBack: () -> Unit,
    onDone: () -> Unit,
    canUndo: Boolean,
    onUndo: () -> Unit,
    canRedo: Boolean,
    onRedo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        // Padding comes before clickable here, so only the icon itself responds to taps. For undo
        // and redo the order is reversed, which makes their padding part of the touch area.
        Image(
            painter = drawableResource(R.drawable.ic_back),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .padding(top = 14.dp, bottom = 10.dp)
                .clickable(onClick = onBack),
        )
        Spacer(modifier = Modifier.weight(1f))
        // The icon and the enabled flag both follow canUndo, so a disabled undo looks greyed and
        // ignores taps.
        Image(
            painter = drawableResource(if (canUndo) R.drawable.ic_undo else R.drawable.ic_undo_disabled),
            contentDescription = stringResource(id = R.string.undo),
            modifier = Modifier
                .clickable(enabled = canUndo, onClick = onUndo)
                .padding(top = 11.dp, bottom = 7.dp),
        )
        Spacer(modifier = Modifier.width(24.dp))
        Image(
            painter = drawableResource(if (canRedo) R.drawable.ic_redo else R.drawable.ic_redo_disabled),
            contentDescription = stringResource(id = R.string.redo),
            modifier = Modifier
                .clickable(enabled = canRedo, onClick = onRedo)
                .padding(top = 11.dp, bottom = 7.dp),
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = drawableResource(R.drawable.ic_done),
            contentDescription = stringResource(id = R.string.done),
            modifier = Modifier
                .padding(top = 14.dp, bottom = 10.dp)
                .clickable(onClick = onDone),
        )
        Spacer(modifier = Modifier.width(20.dp))
    }
}

/**
 * Runs on every slider change, not only the first one, so onSliderStart fires repeatedly during a
 * drag. The indicator is made visible before the new size is sent to the model.
 */
private fun changePaintSize(
    onSliderStart: () -> Unit,
    screen: InpaintViewModel.Screen,
    showPaintSizeIndicator: MutableState<Boolean>,
    size: Float,
) {
    showPaintSizeIndicator.value = true
    onSliderStart()
    screen.onAction(InpaintViewModel.Action.ChangePaintSize(size))
}

/**
 * Called when the seek bar stops tracking, which fades the size circle out.
 */
private fun stopPaintSizeChange(showPaintSizeIndicator: MutableState<Boolean>) {
    showPaintSizeIndicator.value = false
}

/**
 * Forwards the compare button's press state, true while it is held and false on release.
 */
private fun showOriginalChange(screen: InpaintViewModel.Screen, showOriginal: Boolean) {
    screen.onAction(
        InpaintViewModel.Action.ShowOriginal(
            showOriginal,
        ),
    )
}

/**
 * Wraps the CenteredSeekBar view with a label on its left and a compare button on its right. The
 * view reports progress and the end of tracking through listeners set once, while progress and
 * enabled are pushed back into it on each recomposition.
 */
@Composable
private fun IntensitySlider(
    progress: Float,
    onChange: (Float) -> Unit,
    onChangeFinished: () -> Unit,
    onPressedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(25.dp))
        // When the slider is disabled, the label keeps its grey colour but is drawn at half alpha.
        Text(
            text = stringResource(id = R.string.paint_size),
            color = Color(0xFF5B5B5B).copy(alpha = if (enabled) 1f else 0.5f),
            fontSize = 11.sp,
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The AndroidView factory runs once, so its listeners read these states instead of
        // capturing the first lambdas. Later recompositions that pass new callbacks still reach
        // the current ones.
        val onChangeState = rememberUpdatedState(newValue = onChange)
        val onChangeFinishedState = rememberUpdatedState(newValue = onChangeFinished)
        // update runs on each recomposition and sets the view's progress from the model's
        // paintSize. A drag therefore round-trips through ChangePaintSize before the view shows
        // the stored value.
        AndroidView(
            factory = { context ->
                CenteredSeekBar(context).apply {
                    listener = { progress ->
                        onChangeState.value(progress)
                    }
                    onStopTrackingListener = {
                        onChangeFinishedState.value()
                    }
                }
            },
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            update = {
                it.isEnabled = enabled
                it.progress = progress
            },
        )
        Spacer(modifier = Modifier.width(6.dp))
        // This interaction source is shared with the compare Image's clickable, and pressed
        // follows its press and release interactions.
        val interactionSource = remember { MutableInteractionSource() }
        val pressed = interactionSource.collectIsPressedAsState()
        // The effect is keyed on a remembered source, so it starts once for this composable's
        // lifetime. distinctUntilChanged passes the initial false and then each change, so the
        // first emission is a ShowOriginal(false).
        LaunchedEffect(interactionSource) {
            snapshotFlow { pressed.value }
                .distinctUntilChanged()
                .collectLatest { onPressedChange(it) }
        }
        // The clickable has no indication and an empty onClick. It exists only to produce the
        // press interactions collected above.
        Image(
            painter = drawableResource(R.drawable.ic_compare),
            contentDescription = stringResource(id = R.string.compare),
            modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                // Press state is observed through the interaction source.
            },
        )
        Spacer(modifier = Modifier.width(25.dp))
    }
}

/**
 * Lays out the whole inpaint screen and connects its controls to the model through the helper
 * functions above.
 */
@Composable
internal fun Screen(
    screen: InpaintViewModel.Screen,
    onBack: () -> Unit,
    onDone: () -> Unit,
    onSliderStart: () -> Unit,
    modifier: Modifier = Modifier,
    showHint: Boolean = true,
    initialShowPaintSize: Boolean = true,
) {
    // Keyed on initialShowPaintSize, so a new value for that parameter resets the indicator. With
    // the default of true, the circle shows until the first slider release.
    val showPaintSizeIndicator = remember(initialShowPaintSize) { mutableStateOf(initialShowPaintSize) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Reserves the status bar height so the canvas area starts below it.
        Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The two weights add up to 1, splitting the height into about 62.2 percent for the
            // canvas area and 37.8 percent for the controls.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.621875f),
                contentAlignment = Alignment.TopStart,
            ) {
                androidx.compose.animation.AnimatedVisibility(
                    visible = showHint,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 18.dp),
                    content = InpaintComposables.hintContent,
                )
                // The size circle is centred over the canvas area and only fades in and out, with
                // no size change.
                androidx.compose.animation.AnimatedVisibility(
                    visible = showPaintSizeIndicator.value,
                    modifier = Modifier.align(Alignment.Center),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    PaintSizeIndicator(
                        screen,
                        this,
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.378125f)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // canUndo and canRedo are read from the screen on each recomposition, so the
                // buttons enable as the history changes.
                TopAppBar(
                    onBack = onBack,
                    onDone = onDone,
                    canUndo = screen.canUndo,
                    onUndo = {
                        undoAction(screen)
                    },
                    canRedo = screen.canRedo,
                    onRedo = {
                        redoAction(screen)
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
                // This spacer and the one after the slider share the panel's leftover height in a
                // 51 to 85 ratio. That places the slider above the panel's vertical centre.
                Spacer(modifier = Modifier.weight(51f))
                IntensitySlider(
                    progress = screen.paintSize,
                    onChange = {
                        changePaintSize(onSliderStart, screen, showPaintSizeIndicator, it)
                    },
                    onChangeFinished = {
                        stopPaintSizeChange(showPaintSizeIndicator)
                    },
                    onPressedChange = {
                        showOriginalChange(screen, it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.weight(85f))
            }
        }
    }
}
