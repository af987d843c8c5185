package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solvavan.riza.R
import com.solvavan.riza.app.camera.i.CameraEvent.CameraMediaItem
import com.solvavan.riza.app.camera.i.CameraState.CameraFilterState
import com.solvavan.riza.app.camera.i.CameraState.CameraFilterState.CameraGridsState
import com.solvavan.riza.app.camera.i.CameraState.CameraFilterState.CameraMode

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
        val zoomValue by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.take_button_progress))
        var zoom by remember { mutableFloatStateOf(0f) }

        // The animation below takes time. By the time it ends, the caller may have passed a new
        // onClick, and this makes sure the newest one is called.
        val onZoomChange by rememberUpdatedState(onClick)
        // Runs once each time the indicator branch is entered. It plays the progress from 0 to 1
        // and then triggers the click by itself.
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
        // Modifier order matters here. The grey circle fills the full size, the padding shrinks
        // the inner area, and the inner fill leaves a ring strokeWidth wide.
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

fun onCloseNavigation(screen: CameraMediaItem) {
    screen.onAction.invoke(CameraEvent.Action.Navigation.Close)
}

@Composable
fun areaOverlayContent(
    grids: CameraGridsState,
    filterState: CameraFilterState,
    scope: AnimatedVisibilityScope,
    modifier: Modifier
) {
    // Back closes the grids overlay instead of leaving the screen.
    BackHandler {
        grids.onVisibleChange(false)
    }

    // The outer clickable closes the grids on any tap outside the panel. The trailing empty
    // clickable takes taps on the panel itself so they do not close it.
    GridsOverlay(
        grids = grids.grids,
        onGridChange = grids.onGridChange,
        opacity = filterState.opacity,
        onOpacityChange = filterState.onOpacityChange,
        modifier = modifier
            .fillMaxSize()
            .clickable { grids.onVisibleChange(false) }
            .wrapContentHeight(Alignment.Top)
            .padding(start = 39.dp, top = 29.dp, end = 39.dp)
            .clickable { }
    )
}

// Fades the old content out with a spring when animated, otherwise drops it at once.
fun fadeTransition(
    animated: Boolean,
    scope: AnimatedContentTransitionScope<*>
): ContentTransform =
    fadeIn() togetherWith fadeOut(if (animated) spring() else snap())

@Composable
fun overlayOrZoomContent(
    screen: CameraMediaItem,
    zoomRange: ClosedFloatingPointRange<Float>,
    linearZoom: Float,
    onZoomChange: (Float) -> Unit,
    scope: AnimatedContentScope,
    showOverlay: Boolean
) {
    if (showOverlay) {
        val page = screen.overlayPage
        val overlays = page.overlays
        val categories = page.categories
        val categoryIndex = categories.indexOfFirst { it.id == page.selectedCategoryId }
        // Gives -1 when no overlay is selected or the selected overlay is not on this page.
        val overlayIndex = overlays.indexOfFirst { it.id == screen.selectedOverlay?.id }
        // Previous/next may cross into the neighbouring category.
        OverlaySwitcher(
            { screen.onAction.invoke(CameraEvent.Action.Overlay.Select(it)) },
            categoryIndex > 0 || categoryIndex == 0 && overlayIndex > 0,
            categoryIndex < categories.lastIndex ||
                categoryIndex == categories.lastIndex && overlayIndex < overlays.lastIndex,
            overlayIndex,
            overlays.size,
            Modifier
                .fillMaxSize()
                .clickable { onCloseNavigation(screen) }
        )
    } else {
        ZoomRatioLabel(
            lerp(zoomRange.start, zoomRange.endInclusive, linearZoom),
            Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.BottomCenter)
                .padding(bottom = 20.dp)
                .clickable {
                    // Toggles between 2x and the widest zoom.
                    onZoomChange(
                        if (linearZoom == 0f) inverseLerp(zoomRange.start, zoomRange.endInclusive, 2f)
                        else 0f
                    )
                }
        )
    }
}

@Composable
fun PromotionTimeout(
    onTick: (Long) -> Unit,
    onTimeout: () -> Unit
) {
    val viewModel: PromotionViewModel = viewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed only on the lifecycle owner, so it reads the latest callbacks through
    // these instead of restarting when they change.
    val currentOnTick by rememberUpdatedState(onTick)
    val currentOnTimeout by rememberUpdatedState(onTimeout)
    // Kept across recompositions so that onTimeout fires only once, even when collection restarts
    // on a later resume and sees zero or less again.
    var timedOut by remember { mutableStateOf(false) }
    LaunchedEffect(lifecycleOwner) {
        // Collects only while the screen is resumed. On each resume the flow is collected afresh,
        // and nothing is counted or delivered while paused.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.remaining.collect { remaining ->
                if (remaining > 0) {
                    currentOnTick(remaining)
                } else if (!timedOut) {
                    timedOut = true
                    currentOnTimeout()
                }
            }
        }
    }
}
