package com.solvavan.riza.app.camera.livephoto

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animate
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlin.math.roundToLong
import kotlinx.coroutines.launch
import unnamed.LivePhotoFrame
import com.solvavan.riza.R

@Composable
fun CoverSelector(
    frame: LivePhotoFrame,
    currentCover: Long,
    onCoverChanged: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    val dropletThickness = 6.dp
    val dropletSize = 32.dp
    val sliderWidth = 332.dp
    val sliderHeight = 56.dp + dropletThickness + 4.dp

    // Distance between the centers of the first and the last of the ten frames
    val itemSize = with(LocalDensity.current) { (dropletSize * 9f).toPx() }

    val duration = frame.duration

    // Keyed on the frame, so a new frame restarts from currentCover while later currentCover
    // changes for the same frame are ignored.
    var cover by remember(frame.id) { mutableLongStateOf(currentCover) }

    // Fling velocity set when a drag stops; NaN while no settle animation is pending
    var sliderValue by remember { mutableFloatStateOf(Float.NaN) }
    val animateValue = remember { Animatable(0f) }
    // Keyed on the velocity, so each drag stop restarts the settle animation, and a drag delta
    // resetting it to NaN cancels one still running.
    LaunchedEffect(sliderValue) {
        if (sliderValue.isNaN()) {
            return@LaunchedEffect
        }

        // Starts the settle from where the finger left the cover, not from the previous
        // animation's end value.
        animateValue.snapTo(cover.toFloat())

        // 松手后的归位滑动动画
        val targetCover = snapLongToStep(duration, cover)
        animateValue.animateTo(
            targetValue = targetCover.toFloat(),
            initialVelocity = sliderValue,
        ) {
            // The fling velocity can carry the value past either end, so it is clamped before
            // being stored and reported.
            val newCover = this.value.toLong().coerceIn(0L, duration)
            cover = newCover
            onCoverChanged(newCover)
        }
    }

    var isSelected by remember { mutableStateOf(false) }

    // Pixels map linearly to time: with itemSize 900 px and duration 3000, a 30 px delta moves the
    // cover by 100.
    val draggableState = rememberDraggableState { delta ->
        val newCover = (cover + (delta / itemSize * duration).roundToLong()).coerceIn(0L, duration)
        cover = newCover
        // During a tap glide isSelected is true and the tap has already reported its snapped
        // target, so the glide's steps go unreported; onDragStarted clears the flag so a finger
        // drag reports every change.
        if (!isSelected) {
            onCoverChanged(newCover)
        }
        sliderValue = Float.NaN
    }

    val coroutineScope = rememberCoroutineScope()

    ConstraintLayout(
        modifier = modifier
            .size(width = sliderWidth, height = sliderHeight)
            .draggable(
                state = draggableState,
                orientation = Orientation.Horizontal,
                onDragStarted = { isSelected = false },
                onDragStopped = { velocity -> sliderValue = velocity },
            )
            .pointerInput(draggableState) {
                // endPadding is the x where cover 0 sits, half a droplet plus its thickness: 16 +
                // 6 = 22 dp.
                detectTapGestures { offset ->
                    val endPadding = dropletSize.toPx() / 2f + dropletThickness.toPx()
                    val stepRatio =
                        ((offset.x - endPadding) / itemSize).snapToStep() * itemSize + endPadding
                    val startPosition = cover.toFloat() / duration * itemSize + endPadding

                    isSelected = true
                    onCoverChanged(
                        snapLongToStep(duration, ((stepRatio - endPadding) / itemSize * duration).roundToLong())
                    )

                    coroutineScope.launch {
                        draggableState.drag {
                            var previous = startPosition
                            // The glide goes through the draggable state, so each frame feeds only
                            // the increment since the previous one into the same handler a finger
                            // drag uses.
                            animate(startPosition, stepRatio) { value, _ ->
                                dragBy(value - previous)
                                previous = value
                            }
                        }
                        isSelected = false
                    }
                }
            }
    ) {
        val frameRefs = Array(10) { createRef() }
        val (thumb, thumbDot, track, frameStrip) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(frameStrip) {
                    centerTo(parent)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(
                    color = Color(0xFFF3F3F3),
                    shape = RoundedCornerShape(4.dp),
                )
        )

        createHorizontalChain(*frameRefs, chainStyle = ChainStyle.Packed)
        for (index in 0 until 10) {
            // Integer division: with duration 1000 the step is 111, so the ten thumbnails sit at
            // 0, 111, … 999.
            FrameThumbnail(
                frame.path,
                duration / 9L * index,
                Modifier.constrainAs(frameRefs[index]) {
                    top.linkTo(frameStrip.top)
                    bottom.linkTo(frameStrip.bottom)
                },
            )
        }

        Box(
            modifier = Modifier
                .constrainAs(track) {
                    start.linkTo(frameRefs.first().start)
                    end.linkTo(frameRefs.last().end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.value(4.dp)
                }
                .background(
                    color = Color(0xFFD4D4D4),
                    shape = CircleShape,
                )
        )

        Image(
            painter = painterResource(R.drawable.ic_cover_thumb),
            contentDescription = stringResource(R.string.cover_thumb_description),
            modifier = Modifier.constrainAs(thumb) {
                top.linkTo(parent.top)
                linkTo(frameStrip.start, frameStrip.end, bias = cover.toFloat() / duration)
            },
        )

        Box(
            modifier = Modifier
                .constrainAs(thumbDot) {
                    centerTo(thumb)
                    width = Dimension.value(8.dp)
                    height = Dimension.value(8.dp)
                }
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0xFFE9C2D1), Color(0xFFDEC6DF))
                    ),
                    shape = CircleShape,
                )
        )
    }
}
