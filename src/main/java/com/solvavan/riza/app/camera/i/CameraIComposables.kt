/*
 * Builds the camera screen's Compose widgets: a paged row of palette categories, a two-segment
 * slider mapping, a zoom label, the capture button and a timed promotion overlay. The category row
 * gets its entries and scroll state from the caller and reports back through callbacks: onNearEnd
 * when the end is close, onItemClick on taps, and onScrollDone after a requested id has been
 * centered. The capture button uses AnimatedContent to switch to a Lottie progress face while
 * LivePhoto mode is taking video, and that face calls onClick on its own when its animation ends.
 * The promotion restarts a 9-second countdown for each new item and sends View, Timeout, Click and
 * Dismiss actions to the caller.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animate
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solvavan.riza.R
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import unnamed.ImageOrPag
import unnamed.drawableResource
import kotlin.math.max
import unnamed.CameraIViewModel
import unnamed.CameraMode
import unnamed.CaptureState as CameraState
import unnamed.LazyListItemContent
import unnamed.ListEntry
import unnamed.MathUtils.inverseLerp
import unnamed.MathUtils.lerp
import unnamed.PromotionPopup
import unnamed.scrollItemIntoCenter

@Composable
fun PaletteCategories(
    listState: LazyListState,
    items: List<ListEntry>,
    onNearEnd: () -> Unit,
    selectedId: Long?,
    onItemClick: (ListEntry) -> Unit,
    scrollToId: Long?,
    onScrollDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // derivedStateOf makes readers react only when the first visible index changes, not on every
    // pixel of scroll offset, so the effect below restarts once per index.
    val firstVisibleIndex by remember(listState) {
            derivedStateOf { listState.firstVisibleItemIndex }
        }
    // The running effect reads the latest callback through this holder, so a new lambda each
    // recomposition does not restart the effect.
    val currentOnNearEnd by rememberUpdatedState(onNearEnd)
    // Asks for more items once the list is scrolled close to its end.
    LaunchedEffect(items, firstVisibleIndex) {
        val lastIndex = items.lastIndex
        // Example: with 50 items (lastIndex 49) this fires once firstVisibleIndex reaches 39, and
        // again on every later index change or items change while still within 10, so onNearEnd
        // can be called many times in a row.
        if (items.isNotEmpty() && (lastIndex - firstVisibleIndex) <= 10) {
            currentOnNearEnd()
        }
    }

    val currentOnScrollDone by rememberUpdatedState(onScrollDone)
    // An id not yet in items is ignored until items change and contain it. A change to any key
    // cancels this run, so onScrollDone is skipped for a scroll that was interrupted that way.
    LaunchedEffect(listState, items, scrollToId) {
        if (scrollToId == null || items.isEmpty()) {
            return@LaunchedEffect
        }
        val targetIndex = items.indexOfFirst { it.id == scrollToId }
        if (targetIndex == -1) {
            return@LaunchedEffect
        }
        // Unless the caller resets scrollToId, any later change to items reruns this effect and
        // scrolls back to the same target.
        listState.scrollItemIntoCenter(targetIndex)
        currentOnScrollDone()
    }
    // systemGestureExclusion keeps horizontal swipes on the row from being taken as system edge
    // gestures.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 35.dp),
        horizontalArrangement = Arrangement.spacedBy(42.dp),
    ) {
        addFaceReshapeItems(
            items = items,
            selectedId = selectedId,
            onItemClick = onItemClick,
            scope = this,
        )
    }
}

// Maps a slider position to a linear fraction of 2000..8000, with 5500 at the slider's midpoint.
fun positionToValue(position: Float): Float {
    // Position 0..0.5 spans 2000..5500 and 0.5..1 spans 5500..8000, then the result is normalized
    // over 2000..8000. Example: 0.25 gives 3750, and (3750-2000)/6000 ≈ 0.292. Position 0.5 gives
    // 5500, which is ≈ 0.583.
    return inverseLerp(
        2000,
        8000,
        if (position >= 0.5f) lerp(5500, 8000, (position - 0.5f) / 0.5f) else lerp(2000, 5500, position / 0.5f)
    )
}

// Inverse of positionToValue.
fun valueToPosition(value: Float): Float {
    // Example: 0.583 scales back to 5500, takes the upper branch and returns 0/2 + 0.5 = 0.5.
    val scaled = lerp(2000, 8000, value)
    if (scaled >= 5500) {
        return inverseLerp(5500, 8000, scaled) / 2f + 0.5f
    }
    return inverseLerp(2000, 5500, scaled) / 2f
}

@Composable
fun RealZoom(
    zoom: Float,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier.drawBehind {
            drawCircle(
                color = Color.Black,
                radius = 5.dp.toPx() + max(size.width, size.height) / 2f,
                alpha = 0.5f,
            )
        },
        text = "%.1fx".format(zoom),
        fontSize = 10.sp,
        color = Color.White
    )
}


@Composable
fun TakeButton(
    mode: CameraMode,
    cameraState: CameraState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 68.dp,
    strokeWidth: Dp = 5.dp
) {
    // True only while LivePhoto mode is actively taking video. This Boolean reaches
    // takeButtonContent as showZoomIndicator.
    val targetState =
        mode == CameraMode.LivePhoto && cameraState.isActive

    AnimatedContent(
        modifier = modifier,
        targetState = targetState,
        transitionSpec = {
            makeScaleTransform(this)
        }
    ) {
        takeButtonContent(onClick, this, mode, size, strokeWidth, it)
    }
}


@Composable
fun CameraAreaOverlays(
    initialOverlay: PromotionPopup,
    onUpdateOverlay: (CameraIViewModel.Action) -> Unit,
    scope: AnimatedVisibilityScope
) {
    // The local copy is set again only after composition, so for one frame after initialOverlay
    // changes the previous overlay is still shown.
    val overlayState = remember {
        mutableStateOf(initialOverlay)
    }
    LaunchedEffect(key1 = initialOverlay) {
        overlayState.value = initialOverlay
    }
    val overlay by overlayState
    Promotion(overlay, onUpdateOverlay)

}

private object PromotionDefaults {

    val HintText @Composable get() = stringResource(R.string.promotionIconDescription)

    val Size = 116.dp

    val TextDividerGap = 3.dp

    val DividerHeight = 6.dp

    val DividerWidth = 0.5.dp

    val Padding = 6.dp

    val IconTextPaddingHorizontalLeft = 6.dp

    val IconTextPaddingVertical = 2.dp

    val IconTextPaddingHorizontalRight = 5.dp

    val DividerColor = Color(0xFF979797)

    val IconBackground = Color(0x80000000)

    val PromotionItemWidthDp = 98.dp

}

private object PromotionStringDefaults {

    const val DefaultDurationText = "9s"

}

@Composable
fun Promotion(
    item: PromotionPopup,
    onEvent: (CameraIViewModel.Action) -> Unit,
    modifier: Modifier = Modifier
) {
    // This state outlives item changes, so it keeps the last tick's text until the restarted timer
    // sends "9s".
    val durationText = remember { mutableStateOf(PromotionStringDefaults.DefaultDurationText) }
    // key(item) discards the timer for every new item, so its LaunchedEffect(Unit) starts over
    // from 9 and the old countdown's Timeout is never sent.
    key(item) {
        PromotionTimerEffect(
            onTick = { setDurationText(durationText, it) },
            onFinished = { onEvent.onPromotionTimeout() }
        )
    }

    Box(
        modifier = modifier.size(
            PromotionDefaults.PromotionItemWidthDp,
            PromotionDefaults.Size
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // View is sent once each time a distinct item appears here.
        LaunchedEffect(item) {
            onEvent(CameraIViewModel.Action.Promotion.View)
        }
        // The image fills the box and any tap on it sends Click. The Row is drawn later, so taps
        // on the top-end pill reach the icon instead.
        ImageOrPag(
            url = item.imageUrl,
            modifier = Modifier
                .matchParentSize()
                .clickable {
                    onEvent.onPromotionClick()
                },
            scale = ContentScale.Crop
        )

        // Modifier order matters: the outer padding insets the pill from the corner, the
        // background with 50 percent corners draws fully round ends, and the inner padding spaces
        // the text inside the pill.
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(PromotionDefaults.Padding)
                .background(
                    PromotionDefaults.IconBackground,
                    RoundedCornerShape(50)
                )
                .padding(
                    start = PromotionDefaults.IconTextPaddingHorizontalLeft,
                    top = PromotionDefaults.IconTextPaddingVertical,
                    end = PromotionDefaults.IconTextPaddingHorizontalRight,
                    bottom = PromotionDefaults.IconTextPaddingVertical
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = durationText.getValue(),
                color = Color.White,
                fontSize = 10.sp
            )
            Spacer(Modifier.width(PromotionDefaults.TextDividerGap))
            Box(
                modifier = Modifier
                    .size(
                        width = PromotionDefaults.DividerWidth,
                        height = PromotionDefaults.DividerHeight
                    )
                    .background(PromotionDefaults.DividerColor)
            )
            Spacer(Modifier.width(PromotionDefaults.TextDividerGap))
            Image(
                painter = drawableResource(R.drawable.promotionIcon),
                contentDescription = PromotionDefaults.HintText,
                modifier = Modifier.clickable {
                    onEvent.onPromotionIconClick()
                }
            )
        }
    }
}

@Composable
fun takeButtonContent(
    onClick: () -> Unit,
    scope: AnimatedContentScope,
    cameraMode: CameraMode,
    height: Dp,
    strokeWidth: Dp,
    showZoomIndicator: Boolean
) {
    if (showZoomIndicator) {
        // The composition loads asynchronously, and its progress is driven by the local animation,
        // not Lottie's own clock.
        val zoomValue by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.take_button_progress))
        var zoom by remember { mutableFloatStateOf(0f) }

        val onZoomChange by rememberUpdatedState(onClick)
        // This runs once each time this branch is entered, animating 0 to 1 with the default
        // spring. It then invokes the latest onClick, the same action as a tap. If the branch
        // leaves early, the effect is cancelled and onClick is not called.
        LaunchedEffect(Unit) {
            animate(0f, 1f) { value, _ -> zoom = value }
            onZoomChange()
        }

        LottieAnimation(
            composition = zoomValue,
            progress = { zoom },
            modifier = Modifier
                .size(height)
                .clickable(onClick = onClick)
        )
    } else {
        // The dark outer circle is height wide and the padding insets an inner circle, which is
        // 58dp with the 68dp and 5dp defaults. The inner color animates whenever the mode moves
        // into or out of Video.
        Box(
            modifier = Modifier
                .size(height)
                .clickable(onClick = onClick)
                .background(Color(0xFF313131), CircleShape)
                .padding(strokeWidth)
                .background(
                    animateColorAsState(
                        if (cameraMode != CameraMode.Video) Color.White
                        else Color(0xFFEB3325)
                    ).value,
                    CircleShape
                )
        )
    }
}


// Camera-I's promotion: its countdown and the actions its taps send
@Composable
private fun PromotionTimerEffect(onTick: (String) -> Unit, onFinished: () -> Unit) {
    val currentOnTick by rememberUpdatedState(onTick)
    val currentOnFinished by rememberUpdatedState(onFinished)
    // Example: ticks "9s" down to "1s" a second apart, then onFinished about 9 seconds after
    // start; leaving composition cancels the loop before onFinished.
    LaunchedEffect(Unit) {
        for (left in 9 downTo 1) {
            currentOnTick("${left}s")
            delay(1.seconds)
        }
        currentOnFinished()
    }
}

private fun setDurationText(state: MutableState<String>, text: String) {
    state.value = text
}

private fun MutableState<String>.getValue(): String = value

private fun ((CameraIViewModel.Action) -> Unit).onPromotionTimeout() = invoke(CameraIViewModel.Action.Promotion.Timeout)

private fun ((CameraIViewModel.Action) -> Unit).onPromotionClick() = invoke(CameraIViewModel.Action.Promotion.Click)

/**
 * The icon's tap maps to Dismiss, not Click.
 */
private fun ((CameraIViewModel.Action) -> Unit).onPromotionIconClick() = invoke(CameraIViewModel.Action.Promotion.Dismiss)

/**
 * The new face scales in while the old one scales out at the same time, both with default specs.
 */
private fun makeScaleTransform(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform =
    scaleIn() togetherWith scaleOut()

/** The palette categories' row, each item drawn by [LazyListItemContent]. */
private fun addFaceReshapeItems(
    items: List<ListEntry>,
    selectedId: Long?,
    onItemClick: (ListEntry) -> Unit,
    scope: LazyListScope,
) {
    val content = LazyListItemContent(items, selectedId, onItemClick)
    // Keys come from entry ids so item state follows its entry when the list changes; LazyRow
    // rejects duplicate keys, so ids must be unique within items.
    scope.items(items.size, key = { items[it].id }) { index -> with(content) { invoke(index) } }
}

/**
 * Only TakingVideo counts as active; every other capture state shows the plain button.
 */
private val CameraState.isActive: Boolean
    get() = this == CameraState.TakingVideo
