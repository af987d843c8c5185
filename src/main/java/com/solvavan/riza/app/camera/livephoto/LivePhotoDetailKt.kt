/*
 * Builds the Compose UI of the live photo detail screen: a square photo pager, a top bar, a timed
 * indicator, a three-button bottom bar, and overlays for details, sharing and cover editing.
 * LivePhotoEditPanel is the entry point. It measures the height left under the square area, then
 * either places BottomAppBar inside its column or floats it at the bottom, and the same choice
 * sets the height handed to each overlay. Visibility depends on shared MutableState<Boolean> flags
 * for detail, share and delete, and on screenState.showFrames, which onCoverEditClicked raises and
 * dismissDetailOnBack lowers. In the cover editor, CoverSelector keeps its own cover position,
 * reports each change upward through onCoverChanged, and shows one Glide-loaded video frame per
 * CoverFrame thumbnail.
 */
package com.solvavan.riza.app.camera.livephoto

import com.solvavan.riza.R
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.CoverPickerViewModel.Screen as ScreenState
import unnamed.LivePhotoComposables
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import unnamed.FrameImageLoader
import unnamed.LivePhotoFrame
import unnamed.drawableResource
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlin.math.roundToLong
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.dimensionResource
import kotlinx.coroutines.delay
import unnamed.AnalyticsApi
import unnamed.LivePhotoPager

/**
 * Full-size cover editing layer, shown while screenState.showFrames is true. When screenState has
 * no current frame it renders nothing and registers no back handler. An empty band of topPadding
 * plus barHeight stays at the top, and a white area below it hosts EditCover with the current
 * cover time, or 0 when none is set.
 */
@Composable
internal fun BoxWithConstraintsScope.CoverEditOverlay(
    screenState: ScreenState,
    topPadding: Dp,
    barHeight: Dp,
    bottomPadding: Dp,
    animatedVisibilityScope: AnimatedVisibilityScope,
) {
    val currentFrame = screenState.currentFrame ?: return
    // While this overlay is composed, back closes the cover editor by the same path as the left
    // arrow instead of leaving the screen.
    BackHandler { dismissDetailOnBack(screenState) }
    Column(
        modifier = Modifier
            .matchParentSize()
            // Swallows taps so they do not reach the content underneath the overlay
            .clickable { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Empty band. LivePhotoEditPanel passes overlayHeight as barHeight, so the band has that
        // height below the status bar inset, and the weighted white editor fills the rest of the
        // column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topPadding)
                .height(barHeight),
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White)
                .padding(bottom = bottomPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            // Slider changes go to onCoverAtMilliChanged. The right arrow hands a snapped value to
            // onCoverAtMilliCommitted. The left arrow closes the overlay without calling the
            // commit callback.
            EditCover(
                player = currentFrame,
                timeUs = screenState.currentCoverAtInMilli ?: 0L,
                onSetTimeUs = screenState.onCoverAtMilliChanged,
                onPressLeftArrow = { dismissDetailOnBack(screenState) },
                onPressRightArrow = screenState.onCoverAtMilliCommitted,
                modifier = Modifier.matchParentSize(),
            )
        }
    }
}

/**
 * Shared by the back handler and the left arrow. It only lowers showFrames, which hides the
 * CoverEditOverlay AnimatedVisibility in LivePhotoEditPanel.
 */
private fun dismissDetailOnBack(screenState: ScreenState) {
    screenState.onShowFramesChanged(false)
}

/**
 * Three tappable icons in a row below an 80dp gap, with optional content under them. The four
 * spacer weights sum to 321, and each gap gets its share of the row width left after the icons:
 * with 321dp free, the gaps are 70, 91, 90 and 70dp.
 */
@Composable
fun BottomAppBar(
    onLeftClick: () -> Unit,
    onMiddleClick: () -> Unit,
    onRightClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailingContent: @Composable () -> Unit = LivePhotoComposables.emptySlot,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(80.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(Modifier.weight(70f))
            Image(
                painter = drawableResource(R.drawable.leftActionIcon),
                contentDescription = stringResource(R.string.leftActionDescription),
                modifier = Modifier.clickable(onClick = onLeftClick),
            )
            Spacer(Modifier.weight(91f))
            Image(
                painter = drawableResource(R.drawable.middleActionIcon),
                contentDescription = stringResource(R.string.middleActionDescription),
                modifier = Modifier.clickable(onClick = onMiddleClick),
            )
            Spacer(Modifier.weight(90f))
            Image(
                painter = drawableResource(R.drawable.rightActionIcon),
                contentDescription = stringResource(R.string.rightActionDescription),
                modifier = Modifier.clickable(onClick = onRightClick),
            )
            Spacer(Modifier.weight(70f))
        }
        trailingContent()
    }
}

/**
 * Shows one frame of the video at videoUriString as a 32 × 44 dp centre-cropped thumbnail inside a
 * platform ImageView. factory creates the view once. update passes a Glide request for the URI and
 * timeUs through FrameImageLoader.load into the view, and runs again when the composable
 * recomposes with new arguments.
 */
@Composable
fun CoverFrame(
    videoUriString: String,
    timeUs: Long,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        factory = { context ->
            AppCompatImageView(context).apply {
                // The image fills the fixed 32 × 44 dp box set by the
                // modifier.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Accessibility services skip the thumbnails; the cover thumb in CoverSelector
                // carries the description for the slider.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        },
        update = { imageView ->
            FrameImageLoader.load(
                Glide.with(imageView).load(videoUriString),
                timeUs,
            ).into(imageView)
        },
        modifier = modifier.size(32.dp, 44.dp),
    )
}

/**
 * Cover editor body: a row with arrows at both ends, a 16dp gap, then a centred CoverSelector. The
 * right arrow passes snapToStep(player.duration, timeUs) to onPressRightArrow, so the committed
 * value is the snapped form of the current time, not the raw one. The left arrow calls
 * onPressLeftArrow with no value, and slider changes go straight to onSetTimeUs.
 */
@Composable
fun EditCover(
    player: LivePhotoFrame,
    timeUs: Long,
    onSetTimeUs: (Long) -> Unit,
    onPressLeftArrow: () -> Unit,
    onPressRightArrow: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = drawableResource(R.drawable.ic_edit_cover_left),
                contentDescription = stringResource(id = R.string.edit_cover_left_description),
                modifier = Modifier
                    .clickable(onClick = onPressLeftArrow)
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            )

            Spacer(Modifier.weight(1f))

            Image(
                painter = drawableResource(R.drawable.ic_edit_cover_right),
                contentDescription = stringResource(id = R.string.edit_cover_right_description),
                modifier = Modifier
                    .clickable(onClick = { onPressRightArrow(snapToStep(player.duration, timeUs)) })
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            )
        }

        // 32dp minus the 16dp vertical padding of the arrow icons above leaves a 16dp gap.
        val space = 32.dp
        Spacer(Modifier.height(space.minus(16.dp)))

        CoverSelector(
            player,
            timeUs,
            onSetTimeUs,
            Modifier.align(Alignment.CenterHorizontally),
        )
    }
}

/**
 * Pill-shaped label: RoundedCornerShape(50) rounds each corner by half the height. There is a 9dp
 * lead before the icon, 5dp between icon and text, and 10dp after the text.
 */
@Composable
fun Indicator(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(
                color = Color(0xFFF0F0F0),
                shape = RoundedCornerShape(50),
            )
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(9.dp))

        Image(
            painter = drawableResource(R.drawable.ic_indicator),
            contentDescription = null,
        )

        Spacer(Modifier.width(5.dp))

        Text(
            text = stringResource(id = R.string.indicator_text),
            color = Color(0xFF363638),
            fontSize = 13.sp,
        )

        Spacer(Modifier.width(10.dp))
    }
}

/**
 * White 15sp hint on a pill of 66 percent black. The padding is slightly uneven: 37/38dp
 * horizontally and 12/11dp vertically.
 */
@Composable
fun LongPressHint(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(id = R.string.long_press_hint),
        modifier = modifier
            .background(
                color = Color.Black.copy(alpha = 0.66f),
                shape = RoundedCornerShape(50),
            )
            .padding(
                start = 37.dp,
                top = 12.dp,
                end = 38.dp,
                bottom = 11.dp,
            ),
        color = Color.White,
        fontSize = 15.sp,
    )
}

/**
 * Horizontal slider over ten video frames that picks a cover time between 0 and frame.duration.
 * The local cover state is the source of truth while frame.id stays the same. Three paths move it:
 * drag deltas, a settle animation driven by the release velocity, and an animated drag started by
 * a tap. Each path clamps to 0..duration, so duration must not be negative or coerceIn throws.
 */
@Composable
fun CoverSelector(
    frame: LivePhotoFrame,
    currentCover: Long,
    onCoverChanged: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The slider is 332dp wide and 56 + 6 + 4 = 66dp tall. The 44dp frames sit centred in that
    // height, the thumb at the top edge and the 4dp track at the bottom.
    val dropletThickness = 6.dp
    val dropletSize = 32.dp
    val sliderWidth = 332.dp
    val sliderHeight = 56.dp + dropletThickness + 4.dp

    // Distance between the centers of the first and the last of the ten frames
    val itemSize = with(LocalDensity.current) { (dropletSize * 9f).toPx() }

    val duration = frame.duration

    // Keyed on frame.id: switching frames resets cover to currentCover, but later currentCover
    // changes for the same frame are not read back.
    var cover by remember(frame.id) { mutableLongStateOf(currentCover) }

    // Fling velocity set when a drag stops; NaN while no settle animation is pending
    var sliderValue by remember { mutableFloatStateOf(Float.NaN) }
    // Holds the animated cover during the settle animation. It is snapped to the current cover
    // before each run so the animation starts where the drag left off.
    val animateValue = remember { Animatable(0f) }
    // Restarts whenever sliderValue changes. The drag callback writes NaN on every delta, so each
    // drag that moved turns NaN into a velocity when it stops and starts a new settle run.
    LaunchedEffect(sliderValue) {
        if (sliderValue.isNaN()) {
            return@LaunchedEffect
        }

        animateValue.snapTo(cover.toFloat())

        // 松手后的归位滑动动画
        val targetCover = snapToStep(duration, cover)
        // Animates to snapToStep(duration, cover) with the release velocity. Every frame writes
        // the truncated, clamped value to cover and reports it, so the parent sees each
        // intermediate value as well as the final one.
        animateValue.animateTo(
            targetValue = targetCover.toFloat(),
            initialVelocity = sliderValue,
        ) {
            // toLong truncates toward zero, and coerceIn keeps a velocity-driven overshoot inside
            // 0..duration.
            val newCover = this.value.toLong().coerceIn(0L, duration)
            cover = newCover
            onCoverChanged(newCover)
        }
    }

    // True while a tap-driven animation runs. It stops the drag callback from reporting each
    // delta, because the tap already reported its target once.
    var isSelected by remember { mutableStateOf(false) }

    // Turns pixel deltas into time, with itemSize pixels spanning the whole duration. Example at
    // density 3: itemSize = 288dp = 864px, and with duration 3000 a delta of 86.4px moves cover by
    // round(86.4 / 864 * 3000) = 300.
    val draggableState = rememberDraggableState { delta ->
        val newCover = (cover + (delta / itemSize * duration).roundToLong()).coerceIn(0L, duration)
        cover = newCover
        if (!isSelected) {
            onCoverChanged(newCover)
        }
        // Writing NaN re-keys the LaunchedEffect above, which cancels any settle animation still
        // running; the restarted effect returns at once.
        sliderValue = Float.NaN
    }

    // Scope for the tap animation, tied to this composable, so a running tap animation is
    // cancelled when the slider leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // onDragStarted clears isSelected so a user drag that interrupts a tap animation reports its
    // deltas again. onDragStopped stores the release velocity, in pixels per second, as the settle
    // key.
    ConstraintLayout(
        modifier = modifier
            .size(width = sliderWidth, height = sliderHeight)
            .draggable(
                state = draggableState,
                orientation = Orientation.Horizontal,
                onDragStarted = { isSelected = false },
                onDragStopped = { velocity -> sliderValue = velocity },
            )
            .pointerInput(draggableState, frame.id, duration, onCoverChanged) {
                // The pointerInput keys restart this detector when the drag state, frame, duration
                // or callback changes, so the closure never holds a stale duration. endPadding is
                // half a droplet plus its thickness, 16 + 6 = 22dp, the x offset that maps to time
                // 0.
                detectTapGestures { offset ->
                    val endPadding = dropletSize.toPx() / 2f + dropletThickness.toPx()
                    // The tap x, measured from endPadding, becomes a fraction of itemSize, goes
                    // through roundTo9, and is mapped back to pixels as the animation target.
                    val stepRatio =
                        roundTo9((offset.x - endPadding) / itemSize) * itemSize + endPadding
                    // Pixel position of the current cover on the same scale, used as the animation
                    // start. Example: cover 1500 of 3000 with itemSize 864px gives 432px plus
                    // endPadding.
                    val startPosition = cover.toFloat() / duration * itemSize + endPadding

                    // Set before reporting so the dragBy calls of the animation below do not
                    // report again.
                    isSelected = true
                    // The target time is reported once up front, snapped with snapToStep.
                    onCoverChanged(
                        snapToStep(duration, ((stepRatio - endPadding) / itemSize * duration).roundToLong())
                    )

                    coroutineScope.launch {
                        // draggableState.drag sends the animation through the same callback as a
                        // finger drag, so cover follows each frame's difference from the previous
                        // value. A user drag has higher priority and cancels this block; the line
                        // after it is then skipped, and onDragStarted clears isSelected instead.
                        draggableState.drag {
                            var previous = startPosition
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
        // Ten thumbnails in a packed chain: 10 × 32dp = 320dp centred in the 332dp slider, leaving
        // 6dp on each side.
        val frameRefs = Array(10) { createRef() }
        val (thumb, thumbDot, track, frameStrip) = createRefs()

        // Background strip linked to the parent on all sides, so it fills the whole slider.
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
            // Frame times are spaced evenly with the integer division done first, then multiplied
            // by 1000 for timeUs. Example: duration 1000 gives a step of 111, so frame 9 is loaded
            // at 999000 rather than 1000000.
            CoverFrame(
                frame.path,
                duration / 9L * index * 1000L,
                Modifier.constrainAs(frameRefs[index]) {
                    top.linkTo(frameStrip.top)
                    bottom.linkTo(frameStrip.bottom)
                },
            )
        }

        // 4dp track at the slider's bottom, running from the first frame's start to the last
        // frame's end.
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

        // The bias places the thumb along the strip by cover / duration: cover 750 of 3000 gives
        // bias 0.25, a quarter of the way from start to end.
        Image(
            painter = painterResource(R.drawable.ic_cover_thumb),
            contentDescription = stringResource(R.string.cover_thumb_description),
            modifier = Modifier.constrainAs(thumb) {
                top.linkTo(parent.top)
                linkTo(frameStrip.start, frameStrip.end, bias = cover.toFloat() / duration)
            },
        )

        // 8dp gradient dot centred on the thumb.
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

// Banner and state helper of the live photo detail screen:
// a white rounded permission-request banner with two text lines, and a read of a boolean state.

@Composable
fun RequestPermissionBanner(modifier: Modifier = Modifier) {
    // The padding works out to 20dp start, 16dp top, 25dp end and 90 + 46 − 88 − 32 = 16dp bottom.
    // The spacer between the two lines is 88 − 62 − 18 = 8dp.
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(
                start = 40.dp - 20.dp,
                top = 62.dp - 46.dp,
                end = 45.dp - 20.dp,
                bottom = 90.dp + 46.dp - 88.dp - 32.dp
            )
    ) {
        Text(
            text = stringResource(R.string.requestPermissionBannerTitle),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF333333),
            fontSize = 13.sp
        )
        Spacer(modifier = Modifier.height(88.dp - 62.dp - 18.dp))
        Text(
            text = stringResource(R.string.requestPermissionBannerMessage),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF999999),
            fontSize = 11.sp
        )
    }
}

fun isStateTrue(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Save options sheet laid out with ConstraintLayout. When onLeadingClick is given, three
 * icon-and-label options sit in a horizontal chain under the title. When it is null, only the
 * primary and secondary options are chained, and a tips button appears at the title's right end
 * instead. The tips button sets showTips, which composes SaveTips until its onDismiss clears the
 * flag.
 */
@Composable
fun SavePanel(
    onLeadingClick: (() -> Unit)?,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Kept across recompositions but reset to false when the panel leaves the composition.
    var showTips by remember { mutableStateOf(false) }

    ConstraintLayout(modifier = modifier) {
        val (
            title,
            tipsButton,
            leadingIcon,
            leadingLabel,
            primaryIcon,
            primaryLabel,
            secondaryIcon,
            secondaryLabel
        ) = createRefs()

        Text(
            text = stringResource(R.string.savePanelTitle),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            },
            color = Color(0xFF333333),
            fontSize = 15.sp
        )

        if (onLeadingClick != null) {
            // The leading option joins the chain only when it is offered
            createHorizontalChain(leadingIcon, primaryIcon, secondaryIcon)
            val leadingText = stringResource(R.string.leadingOptionLabel)
            Image(
                painter = drawableResource(R.drawable.leadingOptionIcon),
                contentDescription = leadingText,
                modifier = Modifier
                    .constrainAs(leadingIcon) {
                        top.linkTo(primaryIcon.top)
                    }
                    .clickable(onClick = onLeadingClick)
            )
            // Labels apply 14dp padding before clickable, so the padding is outside the tappable
            // area. The tips button uses the opposite order, so its 24 × 19dp padding can be
            // tapped.
            Text(
                text = leadingText,
                modifier = Modifier
                    .constrainAs(leadingLabel) {
                        top.linkTo(leadingIcon.bottom)
                        centerHorizontallyTo(leadingIcon)
                    }
                    .padding(14.dp)
                    .clickable(onClick = onLeadingClick),
                color = Color(0xFF333333),
                fontSize = 13.sp
            )
        } else {
            // Without a leading option the chain holds two icons, and the tips button takes the
            // leading option's place in this branch.
            createHorizontalChain(primaryIcon, secondaryIcon)
            val tipsPainter = drawableResource(R.drawable.saveTipsIcon)
            val tipsText = stringResource(R.string.saveTipsLabel)
            Image(
                painter = tipsPainter,
                contentDescription = tipsText,
                modifier = Modifier
                    .constrainAs(tipsButton) {
                        // Centred vertically on the title and pinned to the right edge.
                        centerVerticallyTo(title)
                        end.linkTo(parent.end)
                    }
                    .clickable { showTips = true }
                    .padding(horizontal = 24.dp, vertical = 19.dp)
            )
        }

        val primaryText = stringResource(R.string.primaryOptionLabel)
        Image(
            painter = drawableResource(R.drawable.primaryOptionIcon),
            contentDescription = primaryText,
            modifier = Modifier
                .constrainAs(primaryIcon) {
                    // The leading and secondary icons take their top from this icon, which sits
                    // under the title, so all icons share one line.
                    top.linkTo(title.bottom)
                }
                .clickable(onClick = onPrimaryClick)
        )
        Text(
            text = primaryText,
            modifier = Modifier
                .constrainAs(primaryLabel) {
                    top.linkTo(primaryIcon.bottom)
                    centerHorizontallyTo(primaryIcon)
                }
                .padding(14.dp)
                .clickable(onClick = onPrimaryClick),
            color = Color(0xFF333333),
            fontSize = 13.sp
        )

        val secondaryText = stringResource(R.string.secondaryOptionLabel)
        Image(
            painter = drawableResource(R.drawable.secondaryOptionIcon),
            contentDescription = secondaryText,
            modifier = Modifier
                .constrainAs(secondaryIcon) {
                    top.linkTo(primaryIcon.top)
                }
                .clickable(onClick = onSecondaryClick)
        )
        Text(
            text = secondaryText,
            modifier = Modifier
                .constrainAs(secondaryLabel) {
                    top.linkTo(secondaryIcon.bottom)
                    centerHorizontallyTo(secondaryIcon)
                }
                .padding(14.dp)
                .clickable(onClick = onSecondaryClick),
            color = Color(0xFF333333),
            fontSize = 13.sp
        )
    }

    // Composed outside the ConstraintLayout, only while showTips is true.
    if (showTips) {
        SaveTips(onDismiss = { showTips = false })
    }
}

/**
 * Wraps SaveTipsContent in a dialog whose first two properties turn off dismissal by back press
 * and by tapping outside, so closing depends on the onDismiss handed to SaveTipsContent.
 */
@Composable
fun SaveTips(onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(false, false, false)
    ) {
        SaveTipsContent(onDismiss)
    }
}

/**
 * Main layout of the detail screen, computed from the BoxWithConstraintsScope passed as
 * contentAlignment. A column below the status bar holds the top bar, the timed indicator, a square
 * pager area and, when space allows, the bottom bar; otherwise the bar floats at the bottom of the
 * box. The permission banner and the detail, share and cover-edit overlays are emitted after the
 * column, and all three overlays use the same overlayHeight.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LivePhotoEditPanel(
    savediv: @Composable () -> Unit,
    showRequestPermission: Boolean,
    screenState: ScreenState,
    pressBack: () -> Unit,
    detailShowing: Boolean,
    onOrbDragEnded: () -> Bitmap?,
    detailState: MutableState<Boolean>,
    shareState: MutableState<Boolean>,
    deleteState: MutableState<Boolean>,
    onEditAction: (() -> Unit)?,
    onApplyAction: () -> Unit,
    onCancelAction: () -> Unit,
    panelContent: @Composable () -> Unit,
    contentAlignment: BoxWithConstraintsScope
) {
    val BottomAppBarHeight = 119.dp
    val screenWidth = contentAlignment.maxWidth
    // Dividing by 0.75 gives 4/3 of the width: 360dp wide gives 480dp.
    val squareSize = screenWidth / (3f / 4f)
    // Starts at 119 − 22 + 480 = 577dp for that width. remember has no key, so a later width
    // change does not reset this state.
    val bottomAppBarHeightState = remember { mutableStateOf(BottomAppBarHeight - 22.dp + squareSize) }

    // 在 Column 外获取 density 和底部安全区域
    val density = LocalDensity.current
    // Insets are read as padding values so they can be subtracted from maxHeight.
    // statusBarsIgnoringVisibility keeps the top inset even while the status bar is hidden.
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val topInset = WindowInsets.statusBarsIgnoringVisibility.asPaddingValues().calculateTopPadding()

    // 计算最小内容高度：指示器 + Spacer + 缩略图
    val indicatorHeight = 30.dp
    val spacerHeight = 80.dp
    val thumbnailHeight = dimensionResource(R.dimen.thumbnailHeight)
    val minContentHeight = indicatorHeight + spacerHeight + thumbnailHeight
    // Example: maxHeight 800dp, top inset 24dp, bar state 577dp and bottom inset 48dp leave 151dp.
    // The bar stays in the column only if 30 + 80dp plus thumbnailHeight fits in that.
    val availableHeight = contentAlignment.maxHeight - topInset - getDpState(bottomAppBarHeightState) - bottomInset
    val canShowBottomAppBarInScrollableArea = availableHeight >= minContentHeight

    Column(
        modifier =
            with(contentAlignment) { Modifier.matchParentSize() }
                .padding(top = topInset, bottom = bottomInset),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // While the cover editor is open, the top bar stays laid out, so the column does not
        // shift, but it is invisible and disabled. Its onMusic action opens the cover editor.
        TopAppBar(
            onBack = pressBack,
            onMusic = { onCoverEditClicked(screenState) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .alpha(if (!screenState.showFrames) 1f else 0f),
            enabled = !screenState.showFrames
        )
        // Shared with the pager callback, which raises it when playback becomes visible. The
        // effect below lowers it after one showing.
        val indicatorVisibleState = remember { mutableStateOf(true) }
        var showIndicator by indicatorVisibleState
        val showIndicatorState = remember(detailShowing) { mutableStateOf(detailShowing) }
        val indicatorAlpha = remember { Animatable(0f) }
        // Runs on every change of detailShowing or showIndicator. With the flag up, it fades in
        // over 350ms, waits 3s, fades out over 200ms and clears the flag, which re-keys the effect
        // into a no-op. A change of detailShowing mid-run restarts it from the current alpha, and
        // the wait starts over.
        LaunchedEffect(detailShowing, showIndicator) {
            if (showIndicator && screenState.currentIndex >= 0) {
                showIndicatorState.value = true
            }
            if (showIndicator) {
                indicatorAlpha.animateTo(1f, tween(350))
                delay(3 * 1000L)
                indicatorAlpha.animateTo(0f, tween(200))
                showIndicatorState.value = false
                showIndicator = false
            }
        }

        Indicator(
            Modifier
                .padding(start = 24.dp) // 距离左边24dp
                .graphicsLayer {
                    applyAnimatedAlpha(indicatorAlpha, this)
                }
                .onSizeChanged {
                    // Each size change of the indicator goes to computeTipOffset along with
                    // density, the square size and the bar-height state that feeds availableHeight
                    // and overlayHeight.
                    computeTipOffset(density, squareSize, bottomAppBarHeightState, it)
                }
        )

        // 指示器与正方形图片之间的间距
        Spacer(modifier = Modifier.height(20.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(squareSize),
            contentAlignment = Alignment.TopStart,
        ) {
            // Cover time for the pager: null when no cover is set. Otherwise it is snapped against
            // the current item's duration, using 0 when currentIndex is out of range.
            val coverAt = screenState.currentCoverAtInMilli?.let { ms ->
                val cd = screenState.items.getOrNull(screenState.currentIndex)?.duration ?: 0L
                snapToStep(cd, ms)
            }
            // The argument before onOrbDragEnded is true only when the frames overlay and the
            // detail, share and delete flags are all off.
            LivePhotoPager(
                screenState.items,
                screenState.currentIndex,
                screenState.onCurrentIndexChanged,
                coverAt,
                Modifier.matchParentSize(),
                !detailShowing,
                { visible: Boolean ->
                    onPagerIndicatorChange(indicatorVisibleState, visible)
                    // Holding a photo to play it is what the long-press hint asks for.
                    if (visible && screenState.showLongPressHint) screenState.onLongPressHintShown()
                },
                detailShowing,
                !screenState.showFrames &&
                    !isDetailShown(detailState) &&
                    !isShareShown(shareState) &&
                    !isDeleteShown(deleteState),
                onOrbDragEnded
            )

            // The long-press hint fades in over the square area while
            // screenState.showLongPressHint is set. The pager callback above calls
            // onLongPressHintShown once playback becomes visible.
            androidx.compose.animation.AnimatedVisibility(
                visible = screenState.showLongPressHint,
                modifier = Modifier.matchParentSize(),
                enter = fadeIn(),
                exit = fadeOut(),
                content = LivePhotoComposables.visibilitySlot
            )
        }
        // In-column mode: the bar follows the square area inside the padded column, so the bottom
        // inset is already applied.
        if (canShowBottomAppBarInScrollableArea) {
            BottomAppBar(
                onLeftClick = {
                    onShareClick(shareState)
                },
                onMiddleClick = {
                    onDetailClick(detailState)
                },
                onRightClick = {
                    onDeleteClick(deleteState)
                },
                modifier = Modifier
                    .fillMaxWidth(),
                trailingContent = savediv
            )
        }

        // Composed while the delete flag is true. Closing lowers the flag, and confirming passes
        // both screenState and the flag on.
        if (isDeleteShown(deleteState)) {
            DeleteDialog(
                { onDeleteDialogClose(deleteState) },
                { onDeleteConfirmed(screenState, deleteState) }
            )
        }
    }

    // 当空间不足时，BottomAppBar 悬浮显示在底部
    if (!canShowBottomAppBarInScrollableArea) {
        // Floating mode: the bar sits outside the padded column, so it is aligned to the bottom of
        // the outer box with its own white background and bottom inset padding. Its share button
        // goes through onShareButtonClick rather than onShareClick.
        BottomAppBar(
            onLeftClick = {
                onFloatingShareClick(shareState)
            },
            onMiddleClick = {
                onFloatingDetailClick(detailState)
            },
            onRightClick = {
                onFloatingDeleteClick(deleteState)
            },
            modifier = with(contentAlignment) { Modifier.align(Alignment.BottomCenter) }
                .fillMaxWidth()
                .background(Color.White)
                .padding(bottom = bottomInset),
            trailingContent = savediv
        )
    }

    // 设置权限请求横幅
    if (showRequestPermission) {
        // Placed below the status bar inset, with 20dp side margins and 46 − 22 = 24dp vertical
        // margins.
        RequestPermissionBanner(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topInset)
                .padding(horizontal = 20.dp, vertical = 46.dp - 22.dp)
        )
    }

    // 计算叠加层高度
    val overlayHeight = if (canShowBottomAppBarInScrollableArea) {
        // In-column mode reuses the bar-height state. Floating mode takes what is left after the
        // insets and the minimum content, for example 800 − 24 − 48 − (110 + thumbnailHeight) dp.
        getDpState(bottomAppBarHeightState)
    } else {
        // 悬浮模式：可用高度减去最小内容高度
        contentAlignment.maxHeight - topInset - bottomInset - minContentHeight
    }

    // 覆盖层：详情列表
    AnimatedVisibility(
        visible = isDetailShown(detailState),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The detail overlay gets the detail flag along with the edit, apply and cancel callbacks,
        // and this AnimatedVisibilityScope.
        DetailOverlay(
            contentAlignment,
            detailState,
            topInset,
            overlayHeight,
            onEditAction,
            onApplyAction,
            onCancelAction,
            bottomInset,
            this
        )
    }

    AnimatedVisibility(
        visible = isShareShown(shareState),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The share overlay gets the share flag and the caller's panelContent, sized like the
        // detail overlay.
        DetailOverlayWithPanel(
            contentAlignment,
            shareState,
            topInset,
            overlayHeight,
            panelContent,
            bottomInset,
            this
        )
    }

    AnimatedVisibility(
        visible = screenState.showFrames,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Called as an extension on the outer scope so it can match the parent size. overlayHeight
        // becomes its barHeight, the empty band above the white editor.
        contentAlignment.CoverEditOverlay(
            screenState,
            topInset,
            overlayHeight,
            bottomInset,
            this
        )
    }
}

/**
 * Thin read and write wrappers over Compose state holders. A write recomposes every scope that
 * read the value.
 */
fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getPlaceholderBitmap(): Bitmap? = null

fun getLongState(state: MutableLongState): Long = state.longValue

fun getDpState(state: MutableState<Dp>): Dp = state.value

fun setLongState(state: MutableLongState, value: Long) {
    state.longValue = value
}

fun setDpState(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

fun getFloatState(state: MutableFloatState): Float = state.floatValue

/**
 * Wired to the top bar's onMusic action. It logs a cover-edit usage event, then raises showFrames
 * to show CoverEditOverlay.
 */
fun onCoverEditClicked(screenState: ScreenState) {
    AnalyticsApi.logger.logEvent("live_function_use", "cover_edit")
    screenState.onShowFramesChanged(true)
}

fun setFloatState(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

/**
 * Reading these flags during composition subscribes the caller, so toggling a flag recomposes the
 * panel and its AnimatedVisibility blocks.
 */
fun isDetailShown(state: MutableState<Boolean>): Boolean = state.value

fun isShareShown(state: MutableState<Boolean>): Boolean = state.value

fun isDeleteShown(state: MutableState<Boolean>): Boolean = state.value

/**
 * Each show-click builds a ShowStateAction around its flag and invokes it immediately. The
 * in-column and floating detail and delete handlers do the same.
 */
fun onDetailClick(state: MutableState<Boolean>) = ShowStateAction(state)()

fun onDeleteClick(state: MutableState<Boolean>) = ShowStateAction(state)()

/**
 * The floating share button routes to onShareButtonClick, while the in-column bar uses
 * onShareClick.
 */
fun onFloatingShareClick(state: MutableState<Boolean>) = onShareButtonClick(state)

fun onFloatingDetailClick(state: MutableState<Boolean>) = ShowStateAction(state)()

fun onFloatingDeleteClick(state: MutableState<Boolean>) = ShowStateAction(state)()

/**
 * Closing the delete dialog writes false through writeFlagState. Confirming hands screenState and
 * the flag to turnOffToggleStateAndConfirm.
 */
fun onDeleteDialogClose(state: MutableState<Boolean>) = writeFlagState(state, false)

fun onDeleteConfirmed(screenState: ScreenState, state: MutableState<Boolean>) = turnOffToggleStateAndConfirm(screenState, state)

// Playback started on a page shows the live indicator again.
fun onPagerIndicatorChange(state: MutableState<Boolean>, visible: Boolean) {
    // Only true is forwarded. On false the flag stays up, and the indicator's timed effect clears
    // it.
    if (visible) ShowStateAction(state)()
}
