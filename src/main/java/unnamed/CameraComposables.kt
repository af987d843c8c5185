/*
 * Builds the Compose UI of a camera screen: a top bar with a recording clock, the bottom panels
 * (home controls, palette list, palette detail, face reshape, face colours, recording controls),
 * overlays, pagers, sliders and a clear-confirmation dialog, plus small helpers that read or write
 * Compose state. Data mostly flows one way. Composables read the CameraFilterState, screen and
 * FaceReshape values passed in, and report taps upward as Action or CameraEvent objects or through
 * update/onChange lambdas. renderBottomContent picks a panel by contentType and wires its
 * callbacks, and many handlers first drop taps while the camera state reports busy. Face reshape
 * edits travel as FaceReshape copies. The reshape list's items share one MutableIntState holding a
 * pending scroll position, which faceReshapeItems consumes by scrolling and then resetting it to
 * -1.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import com.solvavan.riza.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraState
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import com.bumptech.glide.Glide
import com.solvavan.riza.app.camera.BitmapLoader2
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.delay
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Slider
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.SliderState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.semantics
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import com.solvavan.riza.presentation.camera.CameraViewModel.FilterPipeline
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import androidx.compose.runtime.snapshots.SnapshotStateMap
import unnamed.MediaContent.MediaItemContent
import unnamed.MediaContent.Recording.RecordingVideoContent
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import com.solvavan.riza.app.camera.CameraEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import unnamed.CameraIViewModel.Screen as UiState
import unnamed.ScreenState.Camera
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape
import unnamed.ScreenState.Camera.Controls
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.Dp
import unnamed.CameraIViewModel.Action
import unnamed.CameraIContract.ZoomSource
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import unnamed.CameraIViewModel.Screen as CameraMediaItem
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraMode
import android.widget.ImageView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import androidx.compose.ui.graphics.lerp
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import unnamed.CameraComposables.ClearConfirmationContent
import androidx.core.content.ContextCompat
import androidx.compose.foundation.pager.rememberPagerState
import unnamed.CameraComposables.PaletteContent
import unnamed.CameraComposables.PaletteSlider
import unnamed.CameraComposables.dispatchOnReady
import unnamed.CameraComposables.faceReshapeItems
import unnamed.CameraComposables.handleCaptureEvent
import com.solvavan.riza.app.camera.i.TakeButton
import com.solvavan.riza.app.camera.i.WhiteBalanceMenu
import com.solvavan.riza.app.camera.i.RealZoom
import androidx.compose.ui.util.lerp
import com.solvavan.riza.app.camera.i.valueToPosition
import com.solvavan.riza.app.camera.i.positionToValue
import com.solvavan.riza.app.camera.i.PaletteCategories
import com.solvavan.riza.app.camera.i.CameraAreaOverlays
import unnamed.CameraIViewModel.Screen.Palettes
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraUiAction

/**
 * Groups the top bar, palette, overlay pager and face-reshape composables with their click
 * handlers; as an object it needs no instance, so callers import its members or use the
 * CameraComposables prefix.
 */
object CameraComposables {
    
    /**
     * Top bar: a back button on the left and, unless a video is being recorded, a right-hand row
     * with a live-photo toggle (non-video modes only), a close icon and a toggle icon. While
     * recording in Video mode it instead centres a red dot and an elapsed mm:ss clock. The whole
     * bar is clickable only while the reshape panel is visible, and a tap on it hides that panel.
     */
    @Composable
    fun CameraITopAppBar(
        state: CameraViewModel.CameraFilterState,
        onClose: () -> Unit,
        onLimitReached: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Plain alias; every click lambda below captures this value from the current composition,
        // so a tap sees the state of the last recomposition.
        val currentState = state
        
        Box(
            modifier = modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 50.dp)
                .clickable(enabled = currentState.panel().isVisible()) {
                    // Passes false to the filter state's toggle action through hideReshapePanel,
                    // closing the panel that made this bar clickable.
                    hideReshapePanel(currentState)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The back tap hands both onLimitReached and onClose to handleBackClick; clickable
                // comes before padding, so the 27dp side and 14dp/15dp vertical padding are part
                // of the touch target.
                Image(
                    painter = drawableResource(R.drawable.backIcon),
                    contentDescription = stringResource(R.string.backDescription),
                    modifier = Modifier
                        .clickable { handleBackClick(currentState, onLimitReached, onClose) }
                        .padding(start = 27.dp, top = 14.dp, end = 27.dp, bottom = 15.dp)
                )
                // 占位符，将右侧图标推到右边
                Spacer(modifier = Modifier.weight(1f))
                
                // Hidden only when both conditions hold: recording and Video mode; in Picture or
                // LivePhoto mode the icons stay even if isRecording() is true.
                if (!(currentState.cameraState().isRecording() && currentState.cameraMode() == CameraFilterState.CameraMode.Video)) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 28.dp),
                        horizontalArrangement = Arrangement.spacedBy(28.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // isLivePhoto picks the icon and the content description together, so the
                        // two cannot disagree, and the current value is passed to
                        // onLivePhotoToggle so the handler knows which way to switch.
                        if (currentState.cameraMode() != CameraFilterState.CameraMode.Video) {
                            val isLivePhoto = currentState.cameraMode() == CameraFilterState.CameraMode.LivePhoto
                            Image(
                                painter = drawableResource(
                                    if (isLivePhoto) R.drawable.livePhotoOnIcon else R.drawable.livePhotoOffIcon
                                ),
                                contentDescription = stringResource(
                                    if (isLivePhoto) R.string.livePhotoOnDescription else R.string.livePhotoOffDescription
                                ),
                                modifier = Modifier
                                    .clickable { onLivePhotoToggle(currentState, isLivePhoto) },
                                colorFilter = ColorFilter.tint(Color.White)
                            )
                        }
                        // Goes through handleBackOrClose: ignored while busy, turns the filter off
                        // if it is on, and only otherwise closes the screen.
                        Image(
                            painter = drawableResource(R.drawable.closeIcon),
                            contentDescription = stringResource(R.string.closeDescription),
                            modifier = Modifier
                                .clickable { handleBackOrClose(currentState) },
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                        // onToggleClick flips filter.isEnabled unless the camera is busy.
                        Image(
                            painter = drawableResource(R.drawable.toggleIcon),
                            contentDescription = stringResource(R.string.toggleDescription),
                            modifier = Modifier
                                .clickable { onToggleClick(currentState) },
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                }
            }
            
            // 录制状态指示器（当正在录制视频时显示）
            if (currentState.cameraMode() == CameraFilterState.CameraMode.Video && currentState.cameraState().isRecording()) {
                // The text lives only while this recording branch is composed; leaving it drops
                // the state, so the next recording starts from a fresh value.
                val recordingTime = remember { mutableStateOf("") }
                
                // 更新录制时间
                if (currentState.cameraState() == CameraFilterState.CameraState.TakingVideo) {
                    // Lets the long-running effect below call the newest onLimitReached without
                    // restarting, which would reset the clock, when the caller passes a new
                    // lambda.
                    val onLimitReachedRef = rememberUpdatedState(onLimitReached)
                    // Keyed on Unit, so it starts once when the TakingVideo branch enters
                    // composition and is cancelled when it leaves; each loop pass suspends until
                    // the next frame inside withFrameMillis.
                    LaunchedEffect(Unit) {
                        // The first frame's time is the zero point, so elapsed is measured on the
                        // frame clock from when this effect started, not from wall time.
                        val startTime = withFrameMillis { it }
                        while (true) {
                            val currentTime = withFrameMillis { it }
                            val elapsed = currentTime - startTime
                            // Example: elapsed 125400 ms gives 125400 / 60000 = 2 minutes and
                            // (125400 % 60000) / 1000 = 5 seconds, shown as 02:05.
                            val minutes = (elapsed / 60000).toInt() // 转换为分钟
                            val seconds = ((elapsed % 60000) / 1000).toInt() // 转换为秒
                            // Written every frame, but mutableStateOf compares with structural
                            // equality by default, so an equal string does not invalidate the Text
                            // and it recomposes about once per second.
                            setStringState(recordingTime, String.format("%02d", minutes) + ":" + String.format("%02d", seconds))
                            
                            // 检查是否达到15分钟限制（15分钟 = 900000毫秒）
                            if (elapsed >= 15 * 60 * 1000) {
                                // 达到最大时长，触发回调
                                getOnClickCallback(onLimitReachedRef)()
                            }
                        }
                    }
                }
                
                // Declared after the icon row inside the Box, so it is drawn on top and centred
                // over the whole bar rather than placed in the row.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 红色圆圈
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(Color(0xFFEB3325), CircleShape)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Reading the state here subscribes only this Text to clock updates.
                    Text(
                        text = getStringValue(recordingTime),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
    

    /**
     * Shows the clear-confirmation dialog, forwarding both callbacks under the same names
     * FaceReshapeClearConfirmation uses.
     */
    @Composable
    fun ActionRow(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        FaceReshapeClearConfirmation(onConfirm = onConfirm, onDismiss = onDismiss)
    }

    /**
     * Landscape shows only the white balance menu, centred between equal 20f spacers; portrait
     * shows four evenly spaced HomeButtons, each clickable only while state.isEnabled(). onFourth
     * is used in both layouts: as a callback of the menu in landscape and as the fourth button's
     * click in portrait.
     */
    @Composable
    fun PaletteContent(
        menuToggle: Boolean?,
        whiteBalanceState: Float,
        whiteBalanceSecondaryState: Float,
        onFourth: () -> Unit,
        onWhiteBalanceChange: (Float) -> Unit,
        onWhiteBalanceApply: () -> Unit,
        state: CameraFilterState.CameraState,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        onThird: () -> Unit,
        scope: AnimatedContentScope,
        isLandscape: Boolean,
    ) {
        if (isLandscape) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Equal weights above and below keep the menu vertically centred whatever height
                // the column gets.
                Spacer(Modifier.weight(20f))
                WhiteBalanceMenu(
                    menuToggle,
                    whiteBalanceState,
                    whiteBalanceSecondaryState,
                    onFourth,
                    onWhiteBalanceChange,
                    onWhiteBalanceApply,
                    Modifier.fillMaxWidth()
                )
                Spacer(Modifier.weight(20f))
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Equal 5f weights centre the button row vertically.
                Spacer(Modifier.weight(5f))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // With clickable(enabled = false) the button stays visible but ignores taps
                    // while the camera state is not enabled.
                    HomeButton(R.drawable.homeFirstIcon, R.string.homeFirstLabel, Modifier.clickable(enabled = state.isEnabled(), onClick = onFirst))
                    HomeButton(R.drawable.homeSecondIcon, R.string.homeSecondLabel, Modifier.clickable(enabled = state.isEnabled(), onClick = onSecond))
                    HomeButton(R.drawable.homeThirdIcon, R.string.homeThirdLabel, Modifier.clickable(enabled = state.isEnabled(), onClick = onThird))
                    HomeButton(R.drawable.homeFourthIcon, R.string.homeFourthLabel, Modifier.clickable(enabled = state.isEnabled(), onClick = onFourth))
                }
                Spacer(Modifier.weight(5f))
            }
        }
    }

    /**
     * Shows the current string of showHomeState in a 70% opaque dark pill; reading .value here
     * recomposes the text whenever that state changes.
     */
    @Composable
    fun PaletteNotification(showHomeState: MutableState<String>, scope: AnimatedVisibilityScope) {
        Text(
            text = showHomeState.value,
            modifier = Modifier
                .background(Color(0xFF171717).copy(alpha = 0.7f), RoundedCornerShape(5.dp))
                .padding(horizontal = 14.dp, vertical = 7.dp),
            color = Color.White,
            fontSize = 13.sp
        )
    }

    /**
     * Leading "no colour" tile of the colour list: a tap calls resetAction, which passes null to
     * the action's onColorSelect.
     */
    @Composable
    fun UnadjustedFaceColorItem(item: CameraFilterState.CameraUiAction, scope: LazyItemScope) {
        FaceColorClear(
            modifier = Modifier.clickable(onClick = { resetAction(item) })
        )
    }

    /**
     * Runs handler only when enabledState.isEnabled() is true; otherwise the call is dropped
     * without any feedback.
     */
    fun invokeIfEnabled(enabledState: CameraFilterState.CameraState, handler: () -> Unit) {
        if (enabledState.isEnabled()) {
            handler.invoke()
        }
    }

    /**
     * Uses the Slider's default 0..1 range, which drawSliderTrack depends on because it multiplies
     * the track width by the state's value to find the end of the gradient.
     */
    @Composable
    fun PaletteSlider(
        value: Float,
        onValueChange: (Float) -> Unit,
        activeTrackColor: Color,
        inactiveTrackColor: Color,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) {
                // Track colours are passed straight to sliderContent.
                // The thumb comes from a shared singleton lambda rather than the default.
                Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            enabled = enabled,
                    thumb = CameraComposableSingletons.dotLambdaValue,
            track = { sliderState ->
                        sliderContent(
                            sliderState = sliderState,
                            activeTrackColor = activeTrackColor,
                            inactiveTrackColor = inactiveTrackColor
                        )
            }
        )
    }

    /**
     * Small setters and readers like these let lambdas and non-composable helpers touch Compose
     * state through a plain function call.
     */
    fun setIntState2(state: MutableIntState, value: Int) {
        state.intValue = value
    }

    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun readIntState(state: State<Int>): Int = state.value

    /**
     * Overlay pager of itemCount() pages that starts on the middle page 2 and reports each settled
     * page as Action.Panel.ClickPage. A page indicator below it follows the caller's currentIndex:
     * it moves continuously with a drag and snaps to the committed index when scrolling stops. The
     * newest onEvent, enabled and visible are read through rememberUpdatedState so the Unit-keyed
     * effects never restart.
     */
    @JvmStatic
    @Composable
    fun CameraOverlay(
        onEvent: (CameraEvent) -> Unit,
        enabled: Boolean,
        visible: Boolean,
        currentIndex: Int,
        maxIndex: Int,
        modifier: Modifier = Modifier,
    ) {
        // pageCount is the function reference ::itemCount, which returns 5, so pages 0..4 exist
        // and the initial page 2 is the middle one.
        val pagerState =
            rememberPagerState(initialPage = 2, pageCount = ::itemCount)
        val latestOnEvent = rememberUpdatedState(onEvent)
        val latestEnabled = rememberUpdatedState(enabled)
        val latestVisible = rememberUpdatedState(visible)
        // Last page reported upward; the scroll-state effect receives it, and it starts at the
        // pager's initial page.
        var lastSentPage by remember {
            mutableIntStateOf(pagerState.currentPage)
        }

        //page change
        LaunchedEffect(Unit) {
            // Remember each new page and emit one panel event.
            snapshotFlow { pagerState.currentPage }
                .distinctUntilChanged()
                .collectLatest { page ->
                    lastSentPage = page
                    // snapshotFlow emits the current page first, so page 2 is reported once at
                    // start; distinctUntilChanged means a drag that settles back on the same page
                    // reports nothing.
                    latestOnEvent.value(Action.Panel.ClickPage(page))
                }
        }

        // Follow the start and end of page scrolls.
        LaunchedEffect(Unit) {
            // Each start and stop of a scroll is passed, together with the last reported page, to
            // PagerScrollToPageAction; distinctUntilChanged keeps a repeated true or false from
            // calling it twice.
            snapshotFlow { pagerState.isScrollInProgress }
                .distinctUntilChanged()
                .collectLatest { isScrollInProgress ->
                    PagerScrollToPageAction(pagerState, lastSentPage, isScrollInProgress)
                }
        }

        val context = LocalContext.current
        // ContextCompat.getDrawable returns a nullable Drawable; it is fetched once per
        // composition and the same instance is handed to every page.
        val panelDrawable = remember { ContextCompat.getDrawable(context, R.drawable.overlayPage) }

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Horizontal content padding of 8dp on each side lets the neighbouring pages show at
            // the edges.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 8.dp),
                userScrollEnabled = remember {
                    // derivedStateOf makes the pager recompose only when isPagerIdle's Boolean
                    // result flips, not on every change of the states it reads.
                    derivedStateOf {
                        isPagerIdle(
                            pagerState = pagerState,
                            enabledState = latestEnabled,
                            visibleState = latestVisible,
                        )
                    }
                }.value,
            ) { page ->
                renderPagerItem(
                    drawable = panelDrawable,
                    scope = this,
                    page = page,
                )
            }
            // Lets the Unit-keyed effect further down read the newest currentIndex without
            // restarting.
            val currentIndexState = rememberUpdatedState(currentIndex)
            // Fractional step shown by the indicator, for example 2.4 while dragged 40% of the way
            // from step 2 to step 3; seeded from currentIndex once.
            val indicatorProgress = remember { mutableFloatStateOf(currentIndexState.value.toFloat()) }
            // Snap the indicator to the current index whenever scrolling stops.
            LaunchedEffect(currentIndex) {
                // Restarts whenever currentIndex changes; because snapshotFlow emits the current
                // value first, the filter lets an immediate false through and the indicator snaps
                // at once if the pager is already idle.
                snapshotFlow { pagerState.isScrollInProgress }
                    .filter { isScrollInProgress -> !isScrollInProgress }
                    .collectLatest {
                        indicatorProgress.floatValue = currentIndex.toFloat()
                    }
            }
            // latestCommittedIndex is the index this effect treats as settled, and
            // pendingJumpedStepWhileDragging marks a committed change of more than 1.5 steps seen
            // mid-drag, which is held back until the drag ends.
            LaunchedEffect(Unit) {
                // Advance the indicator continuously with the panel drag, then keep the latest real step stable.
                var latestCommittedIndex = readStateInt(currentIndexState)
                var pendingJumpedStepWhileDragging = false

                // getOffsetDistanceInPages(2) is the pager's distance from page 2 in pages, so a
                // drag emits a new fractional value on every frame; collectLatest always handles
                // the newest offset.
                snapshotFlow { pagerState.getOffsetDistanceInPages(2) }
                    .collectLatest { offset ->
                        val newCommittedIndex = readStateInt(currentIndexState)
                        // This branch runs only when the caller has committed a new index since
                        // the previous emission.
                        if (newCommittedIndex != latestCommittedIndex) {
                            latestCommittedIndex = newCommittedIndex
                            // Not dragging: jump straight to the new index, clear any held-back
                            // jump and skip the offset logic for this emission.
                            if (!pagerState.isScrollInProgress) {
                                indicatorProgress.floatValue = newCommittedIndex.toFloat()
                                pendingJumpedStepWhileDragging = false
                                return@collectLatest
                            }

                            // Mid-drag, a change of at most 1.5 steps is taken at once, e.g.
                            // indicator 2.6 and new index 3 differ by 0.4; a bigger jump, e.g. 2.6
                            // to 5, is only flagged.
                            if (abs(newCommittedIndex.toFloat() - indicatorProgress.floatValue) <= 1.5f) {
                                indicatorProgress.floatValue = newCommittedIndex.toFloat()
                            } else {
                                pendingJumpedStepWhileDragging = true
                            }
                        }

                        // While dragging the indicator shows committed index plus drag offset,
                        // floored at 0; e.g. committed 1 with offset -1.4 gives -0.4 and is shown
                        // as 0.
                        if (pagerState.isScrollInProgress) {
                            indicatorProgress.floatValue =
                                (latestCommittedIndex.toFloat() + offset).coerceAtLeast(0f)
                        }

                        // When no scroll is in progress the drag offset is dropped and the
                        // indicator rests on the committed index, clearing the flag.
                        if (!pagerState.isScrollInProgress) {
                            indicatorProgress.floatValue = latestCommittedIndex.toFloat()
                            pendingJumpedStepWhileDragging = false
                        }
                    }
            }

            // count is maxIndex and the progress is passed as the state object, so the indicator
            // reads the fractional value itself; tapping a dot calls notifyPageSelected with that
            // page.
            PageIndicators.PageIndicator(
                count = maxIndex,
                currentStep = indicatorProgress,
                fillColor = Color.White,
                trackColor = Color.White.copy(alpha = 0.4f),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
                shape = CirclePainter,
                dotNormalSizeDp = 5,
                canvasSize = 5.dp,
                iconSize = 6.dp,
                capRadius = 3.dp,
                trackThickness = 6.dp,
                orientation = IndicatorOrientation.Horizontal,
            ) { page ->
                notifyPageSelected(page)
            }
        }
    }


    /**
     * Category tap handler: while captureState.isBusy() the tap is dropped; otherwise it is
     * reported as Action.Item.ClickCategory carrying the tapped entry.
     */
    @JvmStatic
    fun handleCaptureEvent(
        captureState: CameraViewModel.CameraFilterState.CameraState,
        onEvent: (CameraEvent) -> Unit,
        entry: ListEntry
    ) {
        if (captureState.isBusy()) {
            return
        }
        onEvent(Action.Item.ClickCategory(entry))
    }

    /**
     * State is declared covariant, so a State<Int> is accepted by getIntState's State<Number>
     * parameter; toInt() leaves an Int unchanged.
     */
    @JvmStatic
    fun currentIntValue(state: State<Int>): Int {
        return getIntState(state)
    }

    // region Panels

    fun onSixthPanelClick(uiState: UiState, camera: Camera) {
        // Opens panel 5 and then selects editor tab 4; unlike the first, fourth and close
        // handlers, no lock check is made first.
        uiState.onAction(Action.Panel.Open(5))
        camera.editor.onSelectTab(4)
    }

    /**
     * Locked controls swallow the tap; otherwise panel 0 opens.
     */
    fun onFirstPanelClick(controls: Controls, onAction: (Action) -> Unit) {
        if (controls.isLocked) {
            return
        }
        onAction(Action.Panel.Open(0))
    }

    // endregion

    // region Pager / Overlay

    // On page 2 scrolling backwards or forwards is only allowed when the matching state allows it.
    fun canScrollPage(
        pagerState: PagerState,
        backwardAllowedState: State<Boolean>,
        forwardAllowedState: State<Boolean>
    ): Boolean {
        val page = pagerState.currentPage
        // On page 2 a negative offset fraction is a drag toward page 1; it is refused unless
        // backwardAllowedState is true.
        if (page == 2 && pagerState.currentPageOffsetFraction < 0f && !backwardAllowedState.value) {
            return false
        }
        // Pages other than 2 always scroll, and page 2 at rest scrolls too; page 2 dragged forward
        // needs forwardAllowedState, e.g. fraction 0.2 with forward false returns false.
        return page != 2 || !(pagerState.currentPageOffsetFraction > 0f) || forwardAllowedState.value
    }

    // endregion

    fun navigateUp(onAction: (Action) -> Unit) {
        onAction(Action.Navigation.NavigateUp)
    }

    fun toggleFeature(uiState: UiState) {
        // Sends the opposite of showPaletteSlider, so each call asks the screen to flip the
        // feature's current on or off state.
        uiState.onAction(Action.Feature.SetEnabled(!uiState.showPaletteSlider))
    }

    // region Face reshape

    // Writes the value into the strength that belongs to the selected item.
    fun updateSelectedStrength(onChange: (FaceReshape) -> Unit, reshape: FaceReshape, value: Float) {
        // Selected values 1 to 8 map to strength1 to strength8; any other value, such as 0 or 9,
        // returns before onChange and the slider value is discarded.
        val updated = when (reshape.selected) {
            1 -> reshape.copy(strength1 = value)
            2 -> reshape.copy(strength2 = value)
            3 -> reshape.copy(strength3 = value)
            4 -> reshape.copy(strength4 = value)
            5 -> reshape.copy(strength5 = value)
            6 -> reshape.copy(strength6 = value)
            7 -> reshape.copy(strength7 = value)
            8 -> reshape.copy(strength8 = value)
            else -> return
        }
        onChange(updated)
    }

    // endregion

    // region Pager / Overlay

    @Composable
    fun PagerScope.OverlayPage(drawable: Drawable, page: Int) {
        // An empty full-size box whose only drawing is drawOverlayTiles, run behind its (empty)
        // content.
        Box(Modifier.fillMaxSize()
            .drawBehind { drawOverlayTiles(drawable, this) })
    }

    // endregion

    fun onClosePanelClick(controls: Controls, onAction: (Action) -> Unit) {
        // Same lock guard as the open handlers; sends Action.Panel.Close only when unlocked.
        if (controls.isLocked) {
            return
        }
        onAction(Action.Panel.Close)
    }

    fun updateSliderValue(camera: Camera, value: Float) {
        // Builds one settings copy with the new sliderValue and pendingValue set to NaN and hands
        // it to onSettingsChange; the current settings object is not changed here.
        camera.editor.onSettingsChange(
            camera.editor.settings.copy(sliderValue = value, pendingValue = Float.NaN)
        )
    }

    // region Pager / Overlay

    // Draws the drawable over the full size and once more shifted a width to the right and to the left.
    fun drawOverlayTiles(drawable: Drawable, scope: DrawScope) {
        // Bounds are set once to the scope's size, so all three draws share one width and height
        // and only the canvas translation differs between them.
        drawable.setBounds(0, 0, scope.size.width.toInt(), scope.size.height.toInt())
        drawable.draw(scope.drawContext.canvas.nativeCanvas)

        val width = scope.size.width
        // translate restores the canvas after its block, so the later shift by -width starts from
        // the original origin, not from +width; with width 1080 the copies sit at x = 0, 1080 and
        // -1080.
        scope.translate(left = width, top = 0f) {
            drawable.draw(drawContext.canvas.nativeCanvas)
        }

        val offset = -scope.size.width
        scope.translate(left = offset, top = 0f) {
            drawable.draw(drawContext.canvas.nativeCanvas)
        }
    }

    // endregion

    // region Palettes

    @Composable
    fun AnimatedVisibilityScope.ResetPaletteIcon(onAction: (Action) -> Unit) {
        // Tap sends Action.Palette.Reset through resetPalette; the AnimatedVisibilityScope
        // receiver means it is called from inside an AnimatedVisibility block.
        Image(
            painter = resourcePainter(R.drawable.ic_palette_reset),
            contentDescription = stringResource(R.string.palette_reset),
            modifier = Modifier.clickable {
                resetPalette(onAction)
            }
        )
    }

    // endregion

    fun onFeatureClick(uiState: UiState, camera: Camera) {
        // Three cases on the selected item: unlocked sets pendingValue to 0.65 in the editor
        // settings, locked sends Unlock, and no selected item does nothing.
        when (uiState.selectedItem?.isUnlocked) {
            true -> camera.editor.onSettingsChange(camera.editor.settings.copy(pendingValue = 0.65f))
            false -> uiState.onAction(Action.Feature.Unlock)
            null -> Unit
        }
    }

    fun emptyCallback() = Unit

    // region Palettes

    fun resetPalette(onAction: (Action) -> Unit) {
        onAction(Action.Palette.Reset)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun sliderContent(activeTrackColor: Color, inactiveTrackColor: Color, sliderState: SliderState) {
        // Fixed 18dp-high, full-width canvas; drawSliderTrack paints 10dp beyond each side of it,
        // outside these bounds.
        Canvas(Modifier.fillMaxWidth()
            .height(18.dp)
        ) {
            drawSliderTrack(activeTrackColor, inactiveTrackColor, sliderState, this)
        }
    }

    // endregion

    fun showSettings(camera: Camera) {
        // Always passes true; nothing in this helper hides the settings.
        camera.onShowSettings(true)
    }

    // region Face reshape

    fun selectReshape(onChange: (FaceReshape) -> Unit, reshape: FaceReshape, index: Int) {
        // Only selected changes in the copy, so every strength keeps its value when switching
        // items.
        onChange(reshape.copy(selected = index))
    }

    // endregion

    fun emptyIndexCallback(index: Int) = Unit

    /**
     * Locked controls ignore the tap; otherwise panel 3 opens. Panels are counted from 0 in these
     * handlers: first 0, second 1, fourth 3, sixth 5.
     */
    fun onFourthPanelClick(controls: Controls, onAction: (Action) -> Unit) {
        if (controls.isLocked) {
            return
        }
        onAction(Action.Panel.Open(3))
    }

    /**
     * Opens panel 1 without any lock check.
     */
    fun onSecondPanelClick(uiState: UiState) {
        uiState.onAction(Action.Panel.Open(1))
    }

    // region Face reshape

    fun clearReshape(onChange: (FaceReshape) -> Unit, reshape: FaceReshape) {
        // Builds a new FaceReshape naming only strength1 = 0f and the current selected; every
        // other field takes the constructor's default.
        onChange(FaceReshape(strength1 = 0f, selected = reshape.selected))
    }

    // endregion

    // region ClearConfirmationContent
    @Composable
    fun ClearConfirmationContent(onCancel: () -> Unit, onConfirm: () -> Unit) {


        // Fixed 290dp white card: a message, then Cancel (outlined pill) and Confirm (filled
        // pill), each 100dp wide with 24dp between them and 36dp below.
        Column(
            modifier = Modifier
                .width(290.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(Modifier.height(46.dp))
            Text(
                text = stringResource(R.string.clearReshapeMessage),
                color = Color(0xFF333333),
                fontSize = 14.sp,
                textAlign = null
            )
            Spacer(Modifier.height(36.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Border and clickable come before the padding, so the 9dp vertical padding lies
                // inside both the outline and the touch area.
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .width(100.dp)
                        .border(1.dp, Color(0xFF9D9D9D), RoundedCornerShape(50))
                        .clickable(onClick = onCancel)
                        .padding(vertical = 9.dp),
                    color = Color(0xFF333333),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.width(24.dp))
                Text(
                    text = stringResource(R.string.confirm),
                    modifier = Modifier
                        .width(100.dp)
                        .clickable(onClick = onConfirm)
                        .background(Color(0xFF333333), RoundedCornerShape(50))
                        .padding(vertical = 9.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(Modifier.height(36.dp))
        }
    }
    // endregion

    // region cameraAreaOverlay
    @Composable
    fun cameraAreaOverlay(filterState: CameraFilterState, scope: AnimatedVisibilityScope) {



        // With a secondary value set, a second wheel edits it over 0..100; writes from the primary
        // wheel clear it back to NaN through onSliderValueChanged, returning to the first wheel.
        val grids = filterState.grids
        // An unset secondary value selects the slider for the primary value.
        if (grids.values.secondaryValue.isNaN()) {


            // The update lambda is remembered per grids object, so a new grids value gets a new
            // lambda; the wheel is interactive only while filterState.isLocked is false.
            WheelContent(
                grids.values.value,
                remember(grids) { { value: Float -> onSliderValueChanged(grids, value) } },
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp)),
                !(filterState.isLocked),
                stringFormatter = remember { { value: Float -> valueToPosition(value) } },
                textFormatter = remember { { value: Float -> positionToValue(value) } },
                blurBrush = remember {
                    // Passes the start and end of CameraViewModel.sliderBounds as a two-element
                    // list under the blurBrush parameter.
                    listOf(CameraViewModel.sliderBounds.start, CameraViewModel.sliderBounds.end)
                }
            )
        } else {


            // Secondary wheel: range 0..100, initial Math.round(65.0f) = 65, labels from
            // IntToText, items 10 wide with padding 5, and unselected lines coloured halfway
            // between white and the text's light blue.
            WheelContent(
                grids.values.secondaryValue,
                remember(grids) { { value: Float -> applyAlpha(grids, value) } },
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp)),
                !(filterState.isLocked),
                0..100,
                Math.round(65.0f),
                indicatorText = remember { IntToText },
                contentPaddingHorizontal = 5,
                itemWidth = 10,
                selectedLineColor = Color.White,
                unselectedLineColor = lerp(Color.White, Color(0xFF92D4F0), 0.5f),
                textColor = Color(0xFF92D4F0)
            )
        }
    }
    // endregion

    // region faceReshapeItems
    @Composable
    fun faceReshapeItems(
        listState: LazyListState,
        faceReshape: FaceReshape,
        onItemSelected: (Int) -> Unit,
        onClear: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) {



        // Local to this list: the first item sets it true, the dialog below shows while it is
        // true, and dismiss or confirm clear it.
        val showConfirmation = remember { mutableStateOf(false) }
        // -1 means no scroll is pending; item taps write their own position in the row here.
        val pendingScrollIndex: MutableIntState = remember { mutableIntStateOf(-1) }

        // Read during composition so a new value both recomposes and restarts the effect below
        // under a new key.
        val pendingIndex = pendingScrollIndex.intValue
        // Scrolls to a pending index once, then clears it.
        LaunchedEffect(listState, pendingIndex) {
            // After the scroll the value is reset to -1, which changes the key and restarts the
            // effect once more; this early return ends that second run.
            if (readIntState(pendingScrollIndex) == -1) {
                return@LaunchedEffect
            }
            val state = listState
            val index = readIntState(pendingScrollIndex)
            // scrollToItem jumps without animation; if another index arrives first, the effect is
            // cancelled and restarted with the new key.
            state.scrollToItem(index)
            pendingScrollIndex.intValue = -1
            return@LaunchedEffect
        }
        // systemGestureExclusion keeps system edge gestures from taking horizontal drags over this
        // row; 25dp side padding and 33dp between items.
        LazyRow(
            modifier = modifier
                .systemGestureExclusion(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 25.dp),
            horizontalArrangement = Arrangement.spacedBy(33.dp)
        ) {
            addOverlayItems(faceReshape, enabled, showConfirmation, onItemSelected, pendingScrollIndex, this)
        }
        // Both callbacks are remembered so the dialog gets the same lambda instances across
        // recompositions while it stays open.
        if (isShowingReshapeItems(showConfirmation)) {
            val onDismiss: () -> Unit = remember {
                { showConfirmation.value = false }
            }
            // Keyed on onClear so a new clear callback replaces the remembered one;
            // dismissAndInvoke receives both the callback and the flag.
            val onConfirm: () -> Unit = remember(onClear) {
                { dismissAndInvoke(onClear, showConfirmation) }
            }


            FaceReshapeClearConfirmation(onDismiss, onConfirm)
        }
    }
    // endregion

    fun getBooleanValue(state: MutableState<Boolean>) = state.value

    fun isShowingReshapeItems(state: MutableState<Boolean>) = state.value

    /**
     * Writes the primary value and resets secondaryValue to NaN, which keeps cameraAreaOverlay on
     * the primary wheel.
     */
    fun onSliderValueChanged(grids: CameraGridsState, value: Float) {


        grids.onUpdate.invoke(
            grids.values.copy(
                value = value,
                secondaryValue = Float.NaN
            )
        )
    }

    /**
     * Back or close handler: returns while state.isBusy, otherwise sends Action.Navigation.Close.
     */
    fun dispatchOnReady(state: CameraState, onEvent: (CameraEvent) -> Unit) {
        if (state.isBusy) {
            return
        }
        onEvent(Action.Navigation.Close)
    }
}

/**
 * Head item tap: reports option 7 and stores 2, this item's position in addOverlayItems, as the
 * pending scroll target.
 */
fun resetAndNotify(onValue: (Int) -> Unit, state: MutableIntState) {
    onValue(7)
    state.intValue = 2
}

fun readFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Recording controls: a 68dp ring with a red rounded square calls onFirstClick, and a 46dp
 * white-on-grey disc to its right calls onSecondClick. Weights 71f above and 132f below place the
 * row vertically, and the two weight-1 side slots keep the large button centred.
 */
@Composable
fun TakingVideoControls(
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    Column(
        modifier = modifier
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.weight(71f))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            // Modifier order draws the 3dp white ring over the full 68dp, then pads 23dp inward so
            // the red square is 68 - 2 * 23 = 22dp; clickable comes first, so the whole 68dp area
            // takes taps.
            Box(
                modifier = Modifier
                    .size(68.dp)
                    .clickable(onClick = onFirstClick)
                    .border(3.dp, Color.White, CircleShape)
                    .padding(23.dp)
                    .background(Color(0xFFEB3325), RoundedCornerShape(3.dp)),
            )
            Row(
                modifier = Modifier
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The leftover width is split 70:65 around the 46dp button, so it sits slightly
                // right of the centre of its slot.
                Spacer(
                    modifier = Modifier
                        .weight(70f)
                )
                // A 46dp grey disc, then a 4dp inset, then a white disc of 46 - 2 * 4 = 38dp.
                Box(
                    modifier = Modifier
                        .size(46.dp)
                        .clickable(onClick = onSecondClick)
                        .background(Color(0xFF313131), CircleShape)
                        .padding(4.dp)
                        .background(Color.White, CircleShape)
                )

                Spacer(modifier = Modifier.weight(65f))
            }
        }
        Spacer(modifier = Modifier.weight(132f))
    }

}

/**
 * 以 false 调用筛选状态的开关回调
 */
private fun hideReshapePanel(filterState: CameraViewModel.CameraFilterState) {
    filterState.actions().onToggle().invoke(false)
}

/**
 * 面容塑造项
 */
@Composable
private fun LazyItemScope.FaceReshapeItem(
    faceReshape: CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape,
    enabled: Boolean,
    onSelect: (Int) -> Unit,
    state: MutableIntState
) {
    // Remembered per onSelect so recomposition keeps the same click lambda; the shared
    // pending-scroll state is captured in it too.
    val onClick = remember(onSelect) { { onReshapeItemClick(onSelect, state) } }
    // Selected when reshapeMode() is 2, since !(it != 2) is it == 2; the value dot shows when
    // intensity() is above 0.
    faceReshapeItem(
        R.drawable.reshapeIcon,
        R.string.reshapeLabel,
        !faceReshape.reshapeMode().let { it != 2 },
        Modifier.clickable(enabled, onClick = onClick),
        faceReshape.intensity() > 0f
    )
}

/**
 * 分配状态
 */
private fun assignState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Translucent rounded panel of four icon-with-label toggles: copy viewfinder, today, timer and
 * ratio. Each icon and its label share one click lambda. Copy, today and timer changes go out as a
 * GridsModel copy through update, while ratio goes through onRatioChange. Labels are white when
 * their option is on and grey when off; the ratio label is always white.
 */
@Composable
fun TopOptions(
    state: GridsModel,
    update: (GridsModel) -> Unit,
    ratio: Float,
    onRatioChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    ConstraintLayout(
        modifier = modifier
            .background(
                color = Color.Black.copy(.5f),
                shape = RoundedCornerShape(15.dp)
            )
    ) {
        val (
            copyIconRef, copyLabelRef,
            todayToggleRef, todayToggleLabelRef,
            timerIconRef, timerLabelRef,
            ratioIconRef, ratioLabelRef,
        ) = createRefs()
        val activeTextColor = Color.White
        val inactiveTextColor = Color(0xFFADADAD)
        // Chain order sets the left-to-right order copy, today, timer, ratio; only the icons are
        // chained, and each label hangs under its icon.
        createHorizontalChain(
            copyIconRef, todayToggleRef, timerIconRef, ratioIconRef
        )
        // Timer
        val onTimerClick = {
            update(
                state.copy(
                    timerMillis = when (state.timerMillis) {
                        // Timer cycles 3s, 5s, 10s, off, then 3s again; any other value, including
                        // 0, moves to 3000.
                        3000L -> 5000L
                        5000L -> 10000L
                        10000L -> 0L
                        else -> 3000L
                    }
                )
            )
        }
        // The icon and description use the same three cases as the cycle, so an unexpected value
        // shows the off icon.
        val timerMillis = state.timerMillis
        Image(
            modifier = Modifier
                .constrainAs(timerIconRef) {
                    // The timer icon is the vertical anchor: the other three icons link their tops
                    // to its top.
                    top.linkTo(parent.top)
                    horizontalChainWeight = 1f
                }
                .clickable(enabled = enabled, onClick = onTimerClick),
            painter = painterResource(
                id = when (timerMillis) {
                    3000L -> R.drawable.ic_camera_timer_3_second
                    5000L -> R.drawable.ic_camera_timer_5_second
                    10000L -> R.drawable.ic_camera_timer_10_second
                    else -> R.drawable.ic_camera_timer_off
                }
            ),
            contentDescription = stringResource(
                id = when (timerMillis) {
                    3000L -> R.string.camera_option_3s
                    5000L -> R.string.camera_option_5s
                    10000L -> R.string.camera_option_10s
                    else -> R.string.camera_option_off
                }
            )
        )
        Text(
            modifier = Modifier
                .constrainAs(timerLabelRef) {
                    start.linkTo(timerIconRef.start)
                    top.linkTo(timerIconRef.bottom)
                    end.linkTo(timerIconRef.end)
                }
                .clickable(enabled = enabled, onClick = onTimerClick),
            text = stringResource(id = R.string.camera_option_timer),
            fontSize = 11.sp,
            color = if (state.timerMillis > 0L) {
                activeTextColor
            } else {
                inactiveTextColor
            },
        )
        // Today
        val onTodayClick = {
            update(
                state.copy(
                    showToday = !state.showToday
                )
            )
        }
        // The today icon and its description both follow showToday, and the shared click flips it.
        Image(
            modifier = Modifier
                .constrainAs(todayToggleRef) {
                    top.linkTo(timerIconRef.top)
                    horizontalChainWeight = 1f
                }
                .clickable(enabled = enabled, onClick = onTodayClick),
            painter = painterResource(
                if (state.showToday) {
                    R.drawable.ic_camera_today_toggle_checked
                } else {
                    R.drawable.ic_camera_today_toggle_unchecked
                }
            ),
            contentDescription = stringResource(
                id = if (state.showToday) {
                    R.string.camera_mode_today_toggle_checked
                } else {
                    R.string.camera_mode_today_toggle_unchecked
                }
            )
        )
        Text(
            modifier = Modifier
                .constrainAs(todayToggleLabelRef) {
                    start.linkTo(todayToggleRef.start)
                    top.linkTo(todayToggleRef.bottom)
                    end.linkTo(todayToggleRef.end)
                }
                .clickable(enabled = enabled, onClick = onTodayClick)
            ,
            text = stringResource(id = R.string.camera_option_today),
            fontSize = 11.sp,
            color = if (state.showToday) {
                activeTextColor
            } else {
                inactiveTextColor
            },
        )
        // Copy
        val onCopyClick = {
            update(
                state.copy(
                    copyViewfinder = !state.copyViewfinder
                )
            )
        }
        // Same pattern for copyViewfinder: icon, description and label colour follow the flag, and
        // the click flips it.
        Image(
            modifier = Modifier
                .constrainAs(copyIconRef) {
                    top.linkTo(timerIconRef.top)
                    horizontalChainWeight = 1f
                }
                .clickable(enabled = enabled, onClick = onCopyClick),
            painter = painterResource(
                if (state.copyViewfinder) {
                    R.drawable.ic_camera_copy_viewfinder_checked
                } else {
                    R.drawable.ic_camera_copy_viewfinder_unchecked
                }
            ),
            contentDescription = stringResource(
                if (state.copyViewfinder) {
                    R.string.camera_mode_copy_toggle_checked
                } else {
                    R.string.camera_mode_copy_toggle_unchecked
                }
            )
        )
        Text(
            modifier = Modifier
                .constrainAs(copyLabelRef) {
                    start.linkTo(copyIconRef.start)
                    top.linkTo(copyIconRef.bottom)
                    end.linkTo(copyIconRef.end)
                }
                .clickable(enabled = enabled, onClick = onCopyClick),
            text = stringResource(id = R.string.camera_option_copy_viewfinder),
            fontSize = 11.sp,
            color = if (state.copyViewfinder) {
                activeTextColor
            } else {
                inactiveTextColor
            },
        )
        // Ratio
        val onRatioClick = {
            onRatioChange.invoke(
                when (ratio) {
                    // Ratio cycles 1f (1:1), 0.5625f (9:16), 0.75f (3:4), then 1f; the comparison
                    // is exact Float equality, so any other value, 0.75 included, goes to 1f.
                    1f -> .5625f
                    .5625f -> 3 / 4f
                    else -> 1f
                }
            )
        }
        // ContentScale.None draws the icon at its own size in the 30dp box without scaling; the
        // description is the raw ratio text, such as 0.5625.
        Image(
            modifier = Modifier
                .constrainAs(ratioIconRef) {
                    top.linkTo(timerIconRef.top)
                    horizontalChainWeight = 1f
                }
                .size(30.dp)
                .clickable(enabled = enabled, onClick = onRatioClick),
            painter = painterResource(
                id = when (ratio) {
                    1f -> R.drawable.ic_camera_ratio_1_1
                    .5625f -> R.drawable.ic_camera_ratio_9_16
                    else -> R.drawable.ic_camera_ratio_3_4
                }
            ),
            contentDescription = ratio.toString(),
            contentScale = ContentScale.None,
        )
        Text(
            modifier = Modifier
                .constrainAs(ratioLabelRef) {
                    start.linkTo(ratioIconRef.start)
                    top.linkTo(ratioIconRef.bottom)
                    end.linkTo(ratioIconRef.end)
                }
                .clickable(enabled = enabled, onClick = onRatioClick),
            text = stringResource(id = R.string.camera_option_ratio),
            fontSize = 11.sp,
            color = activeTextColor,
        )
    }
}

/**
 * Checked in order: TakingVideo goes to onTakeVideo; SavingVideo or any other busy state ignore
 * the tap; a visible overlay is hidden; a pending action is cancelled; only then is a photo taken.
 * TakingVideo is tested before isBusy, so a recording still reaches onTakeVideo. Example: with an
 * overlay open and nothing busy, the first tap hides the overlay and a second tap takes the photo.
 */
fun CameraFilterState.onCaptureClick(
    onTakeVideo: () -> Unit,
    onTakePhoto: () -> Unit,
) {
    if (curState == CameraState.TakingVideo) {
        onTakeVideo.invoke()
    } else if (curState == CameraState.SavingVideo) {
        // Ignore
    } else if (curState.isBusy) {
        // Ignore
    } else if (overlayState.isVisible) {
        overlayState.onVisibleChange.invoke(false)
    } else if (hasPendingAction) {
        cancelPendingAction()
    } else {
        onTakePhoto.invoke()
    }
}

fun onSegmentClick(
    updateSegSelected: (Int) -> Unit,
    segmentState: MutableIntState,
) {
    // Reports 2 to the callback and stores 3 in segmentState; the two numbers are separate values,
    // not one derived from the other.
    updateSegSelected.invoke(2)
    segmentState.intValue = 3
}

/**
 * Builds an AppCompatImageView whose layout parameters match the parent in both width and height.
 */
fun createFullSizeImageView(
    context: Context,
) = AppCompatImageView(context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    )
}

fun onSelectedValueChange(
    state: MutableState<SelectedValue>,
    value: SelectedValue,
) {
    state.value = value
}

/**
 * A busy state ignores the tap, and a visible overlay is closed instead of toggling; otherwise
 * grid visibility is set to the inverse of isChecked, e.g. true hides the grids.
 */
fun CameraFilterState.onToggleOption(
    isChecked: Boolean,
) {
    if (curState.isBusy) {
        // Ignore
    } else if (overlayState.isVisible) {
        overlayState.onVisibleChange.invoke(false)
    } else {
        gridsState.onVisibleChange.invoke(!isChecked)
    }
}

/**
 * Reports option 6 and stores 5, this item's position in addOverlayItems, as the pending scroll
 * target.
 */
private fun selectReshapeType6(
    onSelect: (Int) -> Unit,
    selectedState: MutableIntState
) {
    onSelect(6)
    selectedState.intValue = 5
}

/**
 * Selected when reshapeType is 6; the value dot shows once alpha is above 0.
 */
@Composable
private fun buildReshapeItemType6(
    item: CameraFilterState.CameraGridsState.FaceReshape,
    enabled: Boolean,
    onSelect: (Int) -> Unit,
    selectedState: MutableIntState,
    scope: LazyItemScope
) {
    val iconRes = R.drawable.reshapeType6Icon
    val labelRes = R.string.reshapeType6Label
    val selected = item.reshapeType == 6
    val showPoint = item.alpha > 0.0f
    faceReshapeItem(
        iconRes,
        labelRes,
        selected,
        Modifier.clickable(
            enabled = enabled,
            onClick = { selectReshapeType6(onSelect, selectedState) }
        ),
        showPoint
    )
}

/**
 * Reports option 8 and stores 4, this item's position in addOverlayItems, as the pending scroll
 * target.
 */
private fun selectReshapeType8(
    onSelect: (Int) -> Unit,
    selectedState: MutableIntState
) {
    onSelect(8)
    selectedState.intValue = 4
}

/**
 * Selected when reshapeType is 8; the dot shows once progress is above 0.
 */
@Composable
private fun buildReshapeItemType8(
    item: CameraFilterState.CameraGridsState.FaceReshape,
    enabled: Boolean,
    onSelect: (Int) -> Unit,
    selectedState: MutableIntState,
    scope: LazyItemScope
) {
    val iconRes = R.drawable.reshapeType8Icon
    val labelRes = R.string.reshapeType8Label
    val selected = item.reshapeType == 8
    val showDot = item.progress > 0.0f
    faceReshapeItem(
        iconRes,
        labelRes,
        selected,
        Modifier.clickable(
            enabled = enabled,
            onClick = { selectReshapeType8(onSelect, selectedState) }
        ),
        showDot
    )
}

/**
 * Reports option 3 and stores 6, this item's position in addOverlayItems, as the pending scroll
 * target.
 */
private fun selectReshapeType3(
    onSelect: (Int) -> Unit,
    selectedState: MutableIntState
) {
    onSelect(3)
    selectedState.intValue = 6
}

/**
 * Selected when reshapeType is 3; the dot shows once level is above 0.
 */
@Composable
private fun buildReshapeItemType3(
    item: CameraFilterState.CameraGridsState.FaceReshape,
    enabled: Boolean,
    onSelect: (Int) -> Unit,
    selectedState: MutableIntState,
    scope: LazyItemScope
) {
    val iconRes = R.drawable.reshapeType3Icon
    val labelRes = R.string.reshapeType3Label
    val selected = item.reshapeType == 3
    val showDot = item.level > 0.0f
    faceReshapeItem(
        iconRes,
        labelRes,
        selected,
        Modifier.clickable(
            enabled = enabled,
            onClick = { selectReshapeType3(onSelect, selectedState) }
        ),
        showDot
    )
}

/**
 * Palette row that asks for more items near its end and, once per request, centres a requested id.
 */
@Composable
private fun PaletteItems(
    listState: LazyListState,
    items: List<PageItem>,
    onScrollThreshold: () -> Unit,
    selectedId: Long?,
    onItemClick: (PageItem) -> Unit,
    scrollToId: Long?,
    onScrollReached: () -> Unit,
    modifier: Modifier = Modifier
) {
    // derivedStateOf narrows list-state reads to the first visible index, so the effect key
    // changes only when that index changes, not on every scrolled pixel.
    val firstVisibleItemIndex = remember(listState) {
        derivedStateOf { getFirstVisibleIndex(listState) }
    }
    val lastListener by rememberUpdatedState(onScrollThreshold)
    val firstIndex by firstVisibleItemIndex
    // Ask for more items once the list is scrolled near its end
    LaunchedEffect(items, firstIndex) {
        // Fires when at most 10 items remain past the first visible one; e.g. 30 items with first
        // visible 20 gives 29 - 20 = 9, so more items are requested.
        if (items.isNotEmpty() && items.lastIndex - getIntState(firstVisibleItemIndex) <= 10) {
            lastListener.invoke()
        }
    }
    val updatedScrollFinished by rememberUpdatedState(onScrollReached)
    // A null id, an empty list or an id not in the list do nothing, and onScrollReached runs only
    // after a successful scroll, so the request stays open until the item appears.
    LaunchedEffect(listState, items, scrollToId) {
        if (scrollToId == null || items.isEmpty()) return@LaunchedEffect
        val index = items.indexOfFirst {
            it.id == scrollToId
        }
        if (index == -1) return@LaunchedEffect
        listState.scrollItemIntoCenter(index)
        updatedScrollFinished.invoke()
    }
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(
            horizontal = 24.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        FaceItemList(items, selectedId, onItemClick)
    }
}

/**
 * A busy camera ignores the tap; an enabled filter is switched off first, so the screen closes
 * only on a tap made while the filter is already off.
 */
private fun handleBackOrClose(
    filterState: CameraFilterState
) {
    if (filterState.curState.isBusy) return
    if (filterState.filter.isEnabled) filterState.filter.onToggle(false)
    else filterState.onClose()
}

/**
 * Flips the filter's enabled flag unless the camera is busy.
 */
private fun onToggleClick(filterState: CameraFilterState) {
    if (filterState.curState.isBusy) return
    filterState.filter.onToggle(!filterState.filter.isEnabled)
}

/**
 * Content is drawn first so the highlight lies on top, and with visible false only the content is
 * drawn. The highlight is a 4dp black 40% rounded outline with a 9dp radius, then both images
 * inset 5dp on every side; all layers use alpha's value, and the outline and the first image use
 * the Overlay blend mode.
 */
private fun ContentDrawScope.drawSelectedHighlight(
    visible: MutableState<Boolean>,
    alpha: State<Float>,
    overlayImage: ImageBitmap,
    image: ImageBitmap
) {
    drawContent()
    if (!visible.value) {
        return
    }
    drawRoundRect(
        Color.Black.copy(alpha = 0.4f),
        cornerRadius = CornerRadius(9.dp.toPx()),
        alpha = alpha.value,
        style = Stroke(width = 4.dp.toPx()),
        blendMode = BlendMode.Overlay
    )
    inset(5.dp.toPx(), 5.dp.toPx(), 5.dp.toPx(), 5.dp.toPx()) {
        drawImage(overlayImage, alpha = alpha.value, blendMode = BlendMode.Overlay)
        drawImage(image, alpha = alpha.value)
    }
}

private fun getOnClickCallback(state: State<() -> Unit>): () -> Unit = state.value

/**
 * toInt() truncates other number types, e.g. 2.9f becomes 2.
 */
private fun getIntState(state: State<Number>): Int =
    state.value.toInt()

private fun getFirstVisibleIndex(listState: LazyListState): Int {
    return listState.firstVisibleItemIndex
}

/**
 * Starts a Glide load of url with ImageOptions.defaults() into view; the listener wrapper from
 * BitmapLoader2 calls onImageLoaded with the resource.
 */
private fun loadImageIntoView(
    url: String,
    state: MutableState<Boolean>,
    view: AppCompatImageView
) {
    BitmapLoader2.withListener(
        Glide.with(view)
            .load(url)
            .apply(ImageOptions.defaults())
    ) { resource ->
        onImageLoaded(state, resource)
    }.into(view)
}

/**
 * Sets the flag to true whatever resource is passed, including null.
 */
private fun onImageLoaded(state: MutableState<Boolean>, resource: Drawable?) {
    assignState(state, true)
}

private fun getStringValue(state: MutableState<String>): String = state.value

private fun setStringState(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * A single face color item with its title and optional badges.
 */
@Composable
fun FaceColor(
    imageUrl: String,
    title: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    isFree: Boolean = false,
    isPremium: Boolean = false
) {
    // Applied after the size, so the 2dp white border lies inside the 62x78dp tile.
    val borderModifier = if (selected) {
        Modifier.border(2.dp, Color.White, RoundedCornerShape(10.dp))
    } else {
        Modifier
    }
    Box(
        modifier = modifier
            .size(62.dp, 78.dp)
            .then(borderModifier),
        contentAlignment = Alignment.TopStart
    ) {
        ImageOrPag(
            imageUrl,
            Modifier
                .matchParentSize()
                .padding(4.dp)
                .clip(RoundedCornerShape(6.dp)),
            ContentScale.Crop
        )
        // Title at the bottom
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(4.dp)
                .padding(bottom = 2.dp),
            color = Color.White,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
        // Badges
        if (isFree) {
            Image(
                painter = drawableResource(R.drawable.freeBadge),
                contentDescription = stringResource(R.string.badgeDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 2.dp)
            )
        }
        // If both flags are set, the premium badge is drawn after the free one at the same top-end
        // spot and covers it.
        if (isPremium) {
            Image(
                painter = drawableResource(R.drawable.premiumBadge),
                contentDescription = stringResource(R.string.badgeDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 2.dp)
            )
        }
    }
}

/**
 * Face reshape item for option 4.
 */
@Composable
private fun FaceReshapeItem(
    reshapeParams: CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape,
    enabled: Boolean,
    onClick: (Int) -> Unit,
    tabModeHolder: MutableIntState,
    scope: LazyItemScope
) {
    // Option 4: selected when selectedItem() is 4; a tap reports 4 and stores 7, this item's
    // position in addOverlayItems, as the pending scroll target.
    val isSelected = reshapeParams.selectedItem() == 4
    val onCategoryClick = remember(onClick) {
        { onClick(4); tabModeHolder.intValue = 7 }
    }
    faceReshapeItem(
        icon = R.drawable.faceReshapeIcon,
        label = R.string.faceReshapeLabel,
        selected = isSelected,
        modifier = Modifier.clickable(enabled = enabled, onClick = onCategoryClick),
        showValue = reshapeParams.faceReshapeValue() > 0f,
    )
}

@Composable
fun FaceColorCollapseButton(modifier: Modifier = Modifier) {
    Image(
        painter = drawableResource(R.drawable.collapseIcon),
        contentDescription = stringResource(R.string.collapseDescription),
        modifier = modifier,
        colorFilter = ColorFilter.tint(Color.White)
    )
}

@Composable
fun FaceColorClear(modifier: Modifier = Modifier) {
    Image(
        painter = drawableResource(R.drawable.clearIcon),
        contentDescription = stringResource(R.string.clearDescription),
        modifier = modifier
            .size(62.dp, 78.dp)
            .padding(4.dp)
            .background(Color(0xFF504F4F), RoundedCornerShape(6.dp)),
        contentScale = ContentScale.None
    )
}

/**
 * Face reshape item for option 5.
 */
@Composable
private fun FaceReshapeEntry(
    reshapeParams: CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape,
    enabled: Boolean,
    onClick: (Int) -> Unit,
    tabModeHolder: MutableIntState,
    scope: LazyItemScope
) {
    // Option 5: selected when selectedItem() is 5; its tap goes through invokeAndReset with the
    // callback and the shared pending scroll state.
    val isSelected = reshapeParams.selectedItem() == 5
    val onItemClick = remember(onClick) {
        { invokeAndReset(onClick, tabModeHolder) }
    }
    faceReshapeItem(
        icon = R.drawable.faceReshapeEntryIcon,
        label = R.string.faceReshapeEntryLabel,
        selected = isSelected,
        modifier = Modifier.clickable(enabled = enabled, onClick = onItemClick),
        showValue = reshapeParams.faceReshapeEntryValue() > 0f,
    )
}

fun LazyListScope.FaceItemList(
    items: List<PageItem>,
    selectedId: Long?,
    onItemClick: (PageItem) -> Unit
) {
    // Items are keyed by id, so LazyList keeps each item's state with it when the list changes;
    // ids must be unique because duplicate keys are rejected.
    items(
        items = items,
        key = { it.id },
        itemContent = SelectableDetailItemContent(items, selectedId, onItemClick)
    )
    // An empty list adds nothing through items(), so a single placeholder item is added instead.
    if (items.isEmpty()) {
        item(content = CameraComposableSingletons.placeholderTextLambdaValue)
    }
}

/**
 * Colour row with a leading tile, load-more and one-shot scroll requests. Load-more fires when at
 * most 15 colours remain past the first visible one, e.g. 40 colours with first visible 25 gives
 * 39 - 25 = 14.
 */
@Composable
fun FaceColorList(
    state: CameraIUiState.FacePanel.ColorList,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    showLeadingItem: Boolean = true,
) {
    val firstVisibleIndex by remember(listState) {
        derivedStateOf { listState.firstVisibleItemIndex }
    }
    val onLoadMore by rememberUpdatedState(state.onLoadMore)
    // Ask for more colors once the visible window gets within 15 items of the end
    LaunchedEffect(state.colors, firstVisibleIndex) {
        if (state.colors.isNotEmpty() && state.colors.lastIndex - firstVisibleIndex <= 15) {
            onLoadMore()
        }
    }
    val onScrollHandled by rememberUpdatedState(state.onScrollHandled)
    // A request with no selectedId scrolls to position 0; with an id, to that colour's index plus
    // one, which skips the leading tile buildHomeList adds, so colour 3 is item 4.
    LaunchedEffect(state.colors, state.scrollRequest) {
        if (state.scrollRequest == null) return@LaunchedEffect
        val selectedId = state.scrollRequest?.selectedId
        var index = 0
        if (selectedId != null) {
            index = state.colors.indexOfFirst { it.id == selectedId }
            // An unknown id ends the effect without calling onScrollHandled, so the request stays
            // pending.
            if (index == -1) return@LaunchedEffect
            index++
        }
        listState.scrollToItem(index)
        onScrollHandled()
    }
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        buildHomeList(state, showLeadingItem)
    }
}

/**
 * Shows a message for 2 seconds with a fade. text keeps the last non-blank message, so the
 * fade-out still shows it after visible turns false; a null or blank message hides at once. A
 * different message restarts the effect and its timer, while the same string again does not, since
 * the key is unchanged.
 */
@Composable
fun PaletteNotification(message: String?, modifier: Modifier = Modifier) {
    var text by remember { mutableStateOf(message ?: "") }
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(message) {
        if (message == null || message.isBlank()) {
            visible = false
        } else {
            text = message
            visible = true
            delay(2.seconds)
            visible = false
        }
    }
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .padding(top = 49.dp)
            .fillMaxWidth()
            .wrapContentWidth(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        PaletteNotificationContent(text)
    }
}

/**
 * A 20dp box with an 11.25dp white dot centred by wrapContentSize, and the value as a whole
 * percentage 18dp above it, e.g. 0.456 shows 46. Converting 11.dp to sp keeps the label at 11dp
 * whatever the user's font scale.
 */
@Composable
private fun FaceReshapeSliderThumb(value: Float) {
    Box(modifier = Modifier.size(20.dp)) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .wrapContentSize()
                .size(11.25.dp)
                .background(Color.White, CircleShape)
        )
        Text(
            text = (100f * value).roundToInt().toString(),
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = (-18).dp),
            color = Color.White,
            fontSize = with(LocalDensity.current) { 11.dp.toSp() },
        )
    }
}

/**
 * The thumb reads this call's value parameter, not the slider state, so it shows whatever value
 * the caller passes back.
 */
@Composable
fun FaceReshapeSlider(value: Float, onValueChange: (Float) -> Unit, modifier: Modifier = Modifier) {
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        thumb = { FaceReshapeSliderThumb(value) },
        track = { sliderState -> CameraComposableSingletons.sliderTrackContent(sliderState) },
    )
}

/**
 * Home panel: a top area with palette content, a capture row (recent media, take button, switch
 * camera, settings) and a mode selector. The side buttons are clickable only while
 * state.isEnabled(), and the mode selector's tap goes through state.invokeIfEnabled.
 */
@Composable
private fun Home(
    showPalette: Boolean?,
    mode: CameraMode,
    state: CameraState,
    onStart: () -> Unit,
    onEnd: () -> Unit,
    onIsFaceChanged: () -> Unit,
    onIsFrontFaceChanged: () -> Unit,
    topCornerHasUpdate: Boolean,
    sliderValue: Float,
    sliderPosition: Float,
    sliderValueUpdate: (Float) -> Unit,
    onFilterChanged: () -> Unit,
    recentMedia: ErrorState?,
    reloadMedia: () -> Unit,
    startRecording: () -> Unit,
    switchCamera: () -> Unit,
    openSettings: () -> Unit,
    currentMode: CameraMode,
    toggleMode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // topCornerHasUpdate is the target state and is passed on as PaletteContent's isLandscape,
        // switching between the menu and the four-button row. Positional mapping: showPalette is
        // menuToggle, sliderValue and sliderPosition the white balance values,
        // onIsFrontFaceChanged onFourth, sliderValueUpdate the change callback, onFilterChanged
        // the apply callback, and onStart, onEnd and onIsFaceChanged the first three buttons.
        AnimatedContent(
            targetState = topCornerHasUpdate,
            modifier = Modifier
                .fillMaxWidth()
                .weight(
                    weight = 86f,
                ),
        ) { showPaletteContent ->
            PaletteContent(
                showPalette,
                sliderValue,
                sliderPosition,
                onIsFrontFaceChanged,
                sliderValueUpdate,
                onFilterChanged,
                state,
                onStart,
                onEnd,
                onIsFaceChanged,
                this@AnimatedContent,
                showPaletteContent,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Two weight-1 rows flank the take button so it stays centred; the inner spacer
            // weights (43/83 on the left, 44/39/28 on the right) place the side icons.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(
                    modifier = Modifier.weight(43f),
                )
                recentGalleryPicture(
                    recentMedia,
                    modifier = Modifier.clickable(
                        enabled = state.isEnabled(),
                        onClick = reloadMedia,
                    ),
                )
                Spacer(
                    modifier = Modifier.weight(83f),
                )
            }
            TakeButton(
                mode,
                state,
                startRecording,
            )
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(
                    modifier = Modifier.weight(44f),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_switch_camera),
                    contentDescription = stringResource(R.string.content_description),
                    modifier = Modifier.clickable(
                        enabled = state.isEnabled(),
                        onClick = switchCamera,
                    ),
                )
                Spacer(
                    modifier = Modifier.weight(39f),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_settings),
                    contentDescription = stringResource(R.string.content_description),
                    modifier = Modifier.clickable(
                        enabled = state.isEnabled(),
                        onClick = openSettings,
                    ),
                )
                Spacer(
                    modifier = Modifier.weight(28f),
                )
            }
        }
        Spacer(modifier = Modifier.weight(57f))
        val sourceTable = currentMode
        // Remembered per state and toggleMode, so the same lambda is reused until one of them
        // changes.
        val clickLambda = remember(key1 = state, key2 = toggleMode) {
            {
                state.invokeIfEnabled(toggleMode)
            }
        }
        ModeSelector(sourceTable, clickLambda)
        Spacer(modifier = Modifier.weight(35f))
    }
}

private fun setStateString(state: MutableState<String>, newValue: String) {
    state.value = newValue
}

fun readStateInt(state: androidx.compose.runtime.State<Int>) = state.value

private fun getStateCallback(state: androidx.compose.runtime.State<() -> Unit>): () -> Unit {
    return state.value
}

private fun readStateBoolean(state: MutableState<Boolean>) = state.value

private fun readMutableInt(state: MutableIntState) = state.intValue

/**
 * Always adds the unadjusted (no colour) tile first, then one FaceColorListItem per entity from
 * getItems(), which shifts every colour's position in the row by one.
 */
private fun LazyListScope.buildHomeList(
    cameraUiAction: CameraUiAction,
    showProtectionDialog: Boolean,
) {
    item {
        CameraComposables.UnadjustedFaceColorItem(
            cameraUiAction,
            this,
        )
    }
    val items: List<FaceColorEntity> = cameraUiAction.getItems()
    items(items) { item: FaceColorEntity ->
        FaceColorListItem(item, showProtectionDialog, cameraUiAction)
    }
}

/**
 * Renders the bottom panel: animated content that shows an empty state while video capture is ready,
 * otherwise the current page. While the bottom sheet is open, an invisible box over the panel
 * dismisses it on tap.
 */
@Composable
fun Bottom(
    filterState: CameraFilterState,
    screen: CameraMediaItem,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onTertiary: () -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    // Saved list state, recreated whenever the palette items change.
    val slideState = rememberSaveable(screen.palettes.items, saver = LazyListState.Saver) { createLazyListState() }
    val actionsState = rememberLazyListStates()

    val content: MediaContent =
        if (filterState.cameraMode == CameraFilterState.CameraMode.Video && filterState.session.isReady) MediaContent.EmptyMediaContent else
            MediaContent.MediaItemContent(screen.page)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AnimatedContent(
            targetState = content, modifier = Modifier.fillMaxWidth(),
            transitionSpec = { createSlideTransition() }
        ) { target ->
            renderBottomContent(
                screen,
                filterState,
                onTertiary,
                onPrimary,
                listState,
                slideState,
                actionsState,
                onSecondary,
                target
            )
        }
        // Exit current alert when pressing outside of popup panel.
        if (filterState.bottomSheet.isOpen) {
            // Declared after the AnimatedContent, so it lies on top and takes every tap in the
            // panel area while the sheet is open.
            Box(modifier = Modifier
                .matchParentSize()
                .clickable { dismissAlert(filterState) })
        }
    }
}

/**
 * Invokes the action's handler with null.
 */
fun resetAction(action: CameraFilterState.CameraUiAction) {
    action.onColorSelect(null)
}

/**
 * Icon above a short label.
 */
@Composable
fun HomeButton(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier
) {
    // mergeDescendants makes icon and label one accessibility node, so the label text describes
    // the button and the icon has no description of its own. wrapContentWidth(unbounded = true)
    // lets a label wider than 50dp measure at full width and stay centred over the icon.
    Column(
        modifier = modifier
            .width(50.dp)
            .semantics(mergeDescendants = true) {
                
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Image(painter = drawableResource(iconRes), contentDescription = null)
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = stringResource(labelRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(unbounded = true),
                color = Color(0xFFCCCCCC),
                fontSize = 11.sp,
            )
        },
    )
}

/**
 * Draws the slider track: a translucent white background and a gradient up to the current value,
 * both extended by 10dp beyond each side.
 */
fun drawSliderTrack(
    mainColor: Color,
    accentColor: Color,
    state: SliderState,
    scope: DrawScope
) = with(scope) {
    // Worked example at density 3: dist 10dp is 30px; with width 200px and value 0.5 the
    // background spans -30..230px and the gradient spans -30..130px, as its width is 200 * 0.5 +
    // 60 = 160px.
    val dist = 10.dp
    drawRoundRect(
        color = Color.White.copy(alpha = 0.22f),
        Offset(-dist.toPx(), 0f),
        Size(size.width + dist.toPx() * 2f, size.height),
        cornerRadius = CornerRadius(size.height / 2f)
    )
    // The width adds 2 * dist, so even value 0 leaves a gradient pill 20dp wide.
    val activeRange =
        Offset(-dist.toPx(), 0f) to
                Size(
                    size.width * state.value + dist.toPx() * 2f,
                    size.height
                )
    drawRoundRect(
        brush = Brush.horizontalGradient(listOf(mainColor, accentColor)),
        activeRange.first, activeRange.second,
        cornerRadius = CornerRadius(size.height / 2f)
    )
}

fun readCallback(state: State<Float>): () -> Unit = readCallback2(state)

/**
 * A fresh list state at position 0, used as the initial value of the rememberSaveable state in
 * Bottom.
 */
fun createLazyListState() = LazyListState()

/**
 * Face colour panel: when an item is selected, a slider row with a delete icon, otherwise a 48dp
 * gap; then the colour list and a bottom row with the take button centred and a collapse button on
 * the left. Vertical spacing uses weights 16.65, 3.65, 11 and 9.
 */
@Composable
fun FaceColorsSheet(
    mode: CameraViewModel.CameraMode,
    cameraState: CameraViewModel.CameraState,
    action: CameraViewModel.CameraUiAction,
    onAction: (CameraEvent) -> Unit,
    onPressedChange: (Boolean) -> Unit,
    onTake: () -> Unit,
    modifier: Modifier = Modifier,
    state: androidx.compose.foundation.lazy.LazyListState = androidx.compose.foundation.lazy.rememberLazyListState(),
    enabled: Boolean = cameraState.isEnabled,
) {
    BackHandler(enabled = false) { handleAction(cameraState, onAction) }
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.weight(1f * 16.65f))
        // A null selectedItem shows neither slider nor delete icon; the fixed 48dp spacer stands
        // in for the row.
        if (action.selectedItem != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(
                    modifier = Modifier
                        .weight(30f),
                )
                FaceReshapeSlider(
                    value = action.sliderValue,
                    onValueChange = action.onSliderValueChange,
                    modifier = Modifier.weight(280f)
                )

                Row(
                    modifier = Modifier.weight(65f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Spacer(
                        modifier = Modifier
                            .weight(7f)
                    )
                    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
                    val isPressed: State<Boolean> = interactionSource.collectIsPressedAsState()
                    val pressed = isPressed.value
                    // Report the inverted pressed state to the caller.
                    LaunchedEffect(onPressedChange, pressed) { onPressedChange(!isPressed.value) }

                    Image(
                        painter = drawableResource(R.drawable.img_delete),
                        contentDescription = stringResource(R.string.str_MAKE_IMAGE),
                        modifier = Modifier
                            .size(22.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = enabled,
                            ) { emptyResult() },
                    )
                    Spacer(
                        modifier = Modifier
                            .weight(36f),
                    )
                }
            }
        } else { Spacer(modifier = Modifier.height(48.dp)) }
        Spacer(modifier = Modifier.weight(1f * 3.65f))
        faceColorList(action = action, modifier = Modifier.fillMaxWidth(), state = state, enabled)
        Spacer(modifier = Modifier.weight(1f * 11f))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            TakeButton(
                mode = mode,
                cameraState = cameraState,
                onClick = onTake,
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable(onClick = onTake),
                size = 51.dp,
                strokeWidth = 4.dp,
            )
            // The collapse tap sends ChangePage(0) through selectInitialContent, with no busy
            // check.
            FaceColorCollapseButton(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 32.dp)
                    .clickable(onClick = { selectInitialContent(onAction) }),
            )
        }
        Spacer(modifier = Modifier.weight(1f * 9f))
    }
}

/**
 * Palettes panel. Only when categories exist does it show the category row, the palette row and a
 * control row; with no categories just the top spacer is laid out. The back press, category taps
 * and palette taps all go through handlers that ignore them while the camera is busy.
 */
@Composable
fun PalettesContent(
    cameraMode: CameraFilterState.CameraMode,
    state: CameraFilterState.CameraState,
    screen: CameraIViewModel.Screen.Palettes,
    overlayFilter: FilterInfo?,
    callback: ListItemCallback,
    categoryListState: LazyListState,
    paletteListState: LazyListState,
    currentPage: Long?,
    onAction: (CameraIViewModel.Action) -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back press goes to handleResult: ignored while busy, otherwise ChangePage(0).
    BackHandler { handleResult(state, onAction) }
    Column(
        modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.weight(24f))
        if (screen.categories.isNotEmpty()) {
            PaletteCategories(
                categoryListState,
                screen.categories,
                screen.onCategoryClick,
                screen.selectedCategoryId,
                { handleCaptureEvent(state, onAction, it) },
                screen.highlightedCategoryId,
                { notifyEventObject(onAction) },
                Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.weight(22f))
            // Palette taps reach handleSelection with currentPage as the id to compare: the
            // palette whose id equals it opens page 3, any other palette is reported as ClickItem.
            paletteRow(
                paletteListState,
                screen.palettes,
                screen.onPaletteClick,
                currentPage,
                { handleSelection(state, currentPage, onAction, it) },
                screen.selectedPaletteId,
                { notifyEventUnit(onAction) },
                Modifier
                    .fillMaxWidth()
            )
            Spacer(Modifier.weight(32f))
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Row(
                    Modifier.weight(1f),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Spacer(Modifier.weight(36f))
                    Image(
                        painter = drawableResource(R.drawable.palettes_start_button),
                        contentDescription = stringResource(R.string.palettes_button_description),
                        modifier = Modifier.clickable {
                            onCategoryClick(state, onAction)
                        }
                    )
                    Spacer(Modifier.weight(118f))
                }
                TakeButton(
                    cameraMode, state, onConfirm, size = 56.dp, strokeWidth = 5.dp,
                )
                Row(
                    Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Row(
                        Modifier.weight(112f),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Spacer(Modifier.weight(52f))
                        // The && short-circuits, so overlayFilter.state is read only for a
                        // non-null filter.
                        AnimatedVisibility(
                            visible = overlayFilter != null && !overlayFilter.state.isBlockedBy(callback),
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            visibilityContent(onAction, this)
                        }
                        Spacer(Modifier.weight(36f))
                    }
                    Image(
                        painter = drawableResource(R.drawable.palettes_end_button),
                        contentDescription = stringResource(R.string.palettes_button_description),
                        modifier = Modifier.clickable {
                            onItemClick(state, onAction)
                        }
                    )
                    Spacer(Modifier.weight(35f))
                }
            }
            Spacer(Modifier.weight(38f))
        }
    }
}

/**
 * New content starts one full height below and slides up, while the old content slides down by its
 * full height through echoInt.
 */
fun AnimatedContentTransitionScope<*>.createSlideTransition(): ContentTransform =
    slideInVertically {
        it
    } togetherWith slideOutVertically { echoInt(it) }

fun handleAction(state: CameraFilterState.CameraState, onAction: (CameraIViewModel.Action) -> Unit) {
    // Page changes are ignored while the camera is busy.
    if (state.isBusy) return
    onAction(CameraIViewModel.Action.Navigation.ChangePage(0))
}

/**
 * The selected label is white and the others grey; a 12x4dp pill under the label fades between
 * white and fully transparent white.
 */
@Composable
fun ModeItem(
    @StringRes label: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    val textColor = if (selected) Color.White else Color(0xFF9E9E9E)
    val canvasWidth = 12.dp
    val canvasHeight = 4.dp
    val animatedColor by animateColorAsState(
        if (selected) Color.White else Color.White.copy(0f)
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(label).uppercase(),
            fontSize = 12.sp,
            color = textColor,
        )
        Spacer(modifier = Modifier.height(canvasHeight))
        Box(
            modifier = Modifier
                .size(width = canvasWidth, height = canvasHeight)
                .background(animatedColor, RoundedCornerShape(50)) // 绘制白色点
        )
    }
}

@Composable
fun ModeSelector(
    mode: CameraMode,
    onModeReset: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both items call onModeReset, and only the inactive one is enabled, so a tap always means
    // switching to the other mode; LivePhoto counts as the photo side because only Video is
    // tested.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Each item is clickable only while the other mode is active
        ModeItem(
            modifier = Modifier
                .clickable(
                    mode == CameraMode.Video,
                    onClick = onModeReset
                ),
            label = R.string.Photo,
            selected = mode != CameraMode.Video,
        )
        Spacer(modifier = Modifier.width(32.dp))

        ModeItem(
            modifier = Modifier
                .clickable(
                    mode != CameraMode.Video,
                    onClick = onModeReset
                ),
            label = R.string.Video,
            selected = mode == CameraMode.Video
        )
    }
}

/**
 * Returns its argument; used as the slide-out offset so the old content moves by its full height.
 */
fun echoInt(value: Int) = value

fun readBoolean(state: State<Boolean>): Boolean = state.value

/**
 * Renames parameters onto PaletteSlider: activeColor becomes the active track colour and indicator
 * the inactive one.
 */
@Composable
fun ProgressSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    activeColor: Color,
    indicator: Color,
    modifier: Modifier,
    enabled: Boolean
) {
    PaletteSlider(
        value = value,
        onValueChange = onValueChange,
        activeTrackColor = activeColor,
        inactiveTrackColor = indicator,
        modifier = modifier,
        enabled = enabled
    )
}

@Composable
fun ShowTitledLabel(
    category: String,
    name: String,
    enable: Boolean,
    select: Boolean,
    isCurrent: Boolean,
    modifier: Modifier
) {
    paletteItem(category, name, enable, select, isCurrent, modifier)
}

@Composable
fun ShowLabel(text: String, select: Boolean, modifier: Modifier) {
    paletteCategory(text, select, modifier)
}

/**
 * Expression-bodied alias of PalettesContent, passing every argument in the same order.
 */
@Composable
fun ScreenContent(
    rawMode: CameraMode,
    state: CameraState,
    palettes: Palettes,
    showGuid: FilterInfo,
    activeFilter: ListItemCallback,
    palettesState: LazyListState,
    facesState: LazyListState,
    baseAlpha: Long?,
    onAlphaChange: (Action) -> Unit,
    onShowPalette: () -> Unit,
    modifier: Modifier
) = PalettesContent(
        rawMode,
        state,
        palettes,
        showGuid,
        activeFilter,
        palettesState,
        facesState,
        baseAlpha,
        onAlphaChange,
        onShowPalette,
        modifier
    )

/**
 * No-op click handler; with a shared interactionSource the press is still recorded, which is what
 * the press callbacks read.
 */
fun emptyResult() {}

/**
 * Same busy guard as handleAction: when not busy it goes to page 0.
 */
fun handleResult(
    state: CameraState,
    onStateChange: (Action) -> Unit
) {
    if (state.isBusy) {
        return
    }
    onStateChange(Action.Navigation.ChangePage(0))
}

/**
 * Picks the bottom panel for one AnimatedContent target: contentType 0 is home, 1 the palette
 * list, 2 and 3 palette detail, 4 face reshape, 5 face colours when faceColors is set, any other
 * value nothing. The recording target shows TakingVideoControls.
 */
@Composable
fun AnimatedContentScope.renderBottomContent(
    item: CameraMediaItem,
    filterState: CameraViewModel.CameraFilterState,
    onCreateProfileClick: () -> Unit,
    onShowPlayStoreClick: () -> Unit,
    listState: LazyListState,
    gridState: LazyListState,
    scrollStateHolder: SnapshotStateMap<Int, LazyListState>,
    onHasRequestedSignOutChange: () -> Unit,
    content: MediaContent,
) {
    when (content) {
        is MediaItemContent ->
            // contentType picks the bottom panel; unknown types show nothing
            when (content.contentType) {
                0 -> {
                    val aProducer = {
                        notifyEventFour(
                            item
                        )
                    }
                    val b1Producer = {
                        b1Action(
                            item,
                            filterState
                        )
                    }
                    val slider1Producer = {
                        slider1Action(
                            item
                        )
                    }
                    val slider2Producer = { value: Float ->
                        slider2Change(
                            filterState,
                            value
                        )
                    }
                    val aInPhotoProducer = {
                        inPhotoAction(
                            item,
                            filterState
                        )
                    }
                    val galleryProducer = {
                        galleryAction(
                            filterState
                        )
                    }
                    val promotionSingleShotProducer = {
                        promotionSingleShotAction(
                            filterState
                        )
                    }
                    val closeProducer = {
                        emitPromotionEvent(
                            item
                        )
                    }

                    val toggleLoopProducer = {
                        toggleVideoMode(
                            filterState
                        )
                    }
                    // Positional mapping onto Home: homeBadge?.highlighted is showPalette,
                    // cameraOptions state, homeEnabled topCornerHasUpdate, slider value and
                    // defaultValue sliderValue and sliderPosition, galleryState recentMedia,
                    // onShowPlayStoreClick startRecording, the promotion producer switchCamera,
                    // closeProducer openSettings and toggleLoopProducer toggleMode.
                    Home(
                        item.homeBadge?.highlighted,
                        filterState.cameraMode,
                        filterState.cameraOptions,
                        onCreateProfileClick,
                        aProducer,
                        b1Producer,
                        slider1Producer,
                        item.homeEnabled,
                        filterState.faceState.slider.value,
                        filterState.faceState.slider.defaultValue,
                        slider2Producer,
                        aInPhotoProducer,
                        filterState.galleryState,
                        galleryProducer,
                        onShowPlayStoreClick,
                        promotionSingleShotProducer,
                        closeProducer,
                        filterState.cameraMode,
                        toggleLoopProducer,
                        Modifier.fillMaxSize()
                    )
                }
                1 ->
                    PalettesContent(
                        filterState.cameraMode,
                        filterState.cameraOptions,
                        item.paletteState,
                        item.currentPalette,
                        item.currentPaletteGroup,
                        listState,
                        gridState,
                        item.currentPalette?.id,
                        item.onAction,
                        onShowPlayStoreClick,
                        Modifier.fillMaxSize()
                    )
                2,
                3 ->
                    Palette(
                        filterState.cameraMode,
                        filterState.cameraOptions,
                        item.currentPalette,
                        item.currentPaletteGroup,
                        item.paletteEnabled,
                        item.onAction,
                        onShowPlayStoreClick,
                        Modifier.fillMaxSize()
                    )
                // scrollStateHolder.getOrSet(4) fetches the list state stored under key 4; face
                // colours use key 5, so the two panels keep separate scroll positions.
                4 ->
                    FaceReshapeContent(
                        filterState.cameraMode,
                        filterState.cameraOptions,
                        item.onAction,
                        filterState.faceState.reshapeState,
                        filterState.faceState.onReshapeChange,
                        scrollStateHolder.getOrSet(4),
                        filterState.onFilterChange,
                        onShowPlayStoreClick,
                        Modifier.fillMaxSize()
                    )
                5 ->
                    filterState.faceColors?.let {
                        FaceColorsSheet(
                            filterState.cameraMode,
                            filterState.cameraOptions,
                            it,
                            item.onAction,
                            filterState.onFilterChange,
                            onShowPlayStoreClick,
                            Modifier.fillMaxSize(),
                            scrollStateHolder.getOrSet(5)
                        )
                    }
                else -> Unit
            }
        RecordingVideoContent -> {
            // The large button calls onShowPlayStoreClick and the small one
            // onHasRequestedSignOutChange.
            TakingVideoControls(
                onShowPlayStoreClick,
                onHasRequestedSignOutChange,
                Modifier.fillMaxSize()
            )
        }
    }
}

fun selectInitialContent(onAction: (CameraEvent) -> Unit) {
    onAction(Action.Navigation.ChangePage(0))
}

/**
 * CameraOverlay starts on page 2 and canScrollPage treats page 2 specially, so both rely on at
 * least three pages.
 */
fun itemCount(): Int = 5

fun sendTrigger(onAction: (CameraEvent) -> Unit) {
    onAction(Action.Secondary.Trigger)
}

fun latestCallback(state: State<() -> Unit>): () -> Unit = state.value

/**
 * Sends ChangePage(4) through the screen's own onAction.
 */
fun notifyEventFour(item: CameraMediaItem) {
    item.onAction(Action.Navigation.ChangePage(4))
}

// This file holds part of one large set of camera screen helpers. This part builds the
// face reshape panel: a back handler, the slider rows, the item list, and the take button.
// It also reads a state's function and handles an item selection.
@Composable
fun FaceReshapeContent(
    cameraMode: CameraViewModel.CameraFilterState.CameraMode,
    cameraState: CameraViewModel.CameraFilterState.CameraState,
    onEvent: (CameraEvent) -> Unit,
    reshape: CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape,
    onReshape: (FaceReshape) -> Unit,
    listState: LazyListState,
    onPressedChange: (pressed: Boolean) -> Unit,
    onTakeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BackHandler(false, { handleResult(cameraState, onEvent) })

    Column(
        modifier = modifier
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Spacer(Modifier.weight(39f))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.weight(43f))
            // Shows the strength of the selected feature 1 to 8 through its getter; any other
            // selection shows 0f, and updateSelectedStrength writes changes back through
            // onReshape.
            FaceReshapeSlider(
                value = when (reshape.selectedFeature()) {
                    1 -> reshape.slimFaceValue()
                    2 -> reshape.eyeSizeValue()
                    3 -> reshape.noseValue()
                    4 -> reshape.chinValue()
                    5 -> reshape.mouthValue()
                    6 -> reshape.cheekValue()
                    7 -> reshape.jawValue()
                    8 -> reshape.foreheadValue()
                    else -> 0f
                },
                onValueChange = { CameraComposables.updateSelectedStrength(onReshape, reshape, it) },
                Modifier.weight(288f)
            )
            Row( // Reset
                modifier = Modifier.weight(80f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(Modifier.weight(8f))
                val interactionSource = remember { MutableInteractionSource() }
                val isPressed by interactionSource.collectIsPressedAsState()
                // Reports the inverted pressed state
                LaunchedEffect(onPressedChange, isPressed) { onPressedChange(!isPressed) }

                Image(
                    drawableResource(R.drawable.reshapeReset),
                    contentDescription = stringResource(R.string.reshapeReset),
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        // No ripple on press
                        indication = null
                    ) { emptyResult() }
                )
                Spacer(Modifier.weight(48f))
            }
        }

        Spacer(Modifier.weight(27f))

        // enabled follows cameraState.isFaceReshapeShown(); item taps replace only the selected
        // field, and the confirmed clear goes through clearReshape.
        faceReshapeItems(
            listState = listState,
            faceReshape = reshape,
            onItemSelected = { CameraComposables.selectReshape(onReshape, reshape, it) },
            onClear = { CameraComposables.clearReshape(onReshape, reshape) },
            modifier = Modifier
                .fillMaxWidth(),
            enabled = (cameraState.isFaceReshapeShown()),
        )

        Spacer(Modifier.weight(32f))

        // IntrinsicSize.Min gives the row its tallest child's height, so the settings column can
        // split that height with its 21f and 23f spacers.
        Row(
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(Modifier.weight(36f))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.weight(21f))
                    // The tap goes through handleResult, which sends ChangePage(0) unless the
                    // camera is busy.
                    Image(
                        drawableResource(R.drawable.settings),
                        contentDescription = stringResource(R.string.settings),
                        modifier = Modifier.clickable { handleResult(cameraState, onEvent) }
                    )
                    Spacer(Modifier.weight(23f))
                }
                Spacer(Modifier.weight(112f))
            }

            TakeButton(
                mode = cameraMode,
                cameraState = cameraState,
                onClick = onTakeClick,
                size = 51.dp,
                strokeWidth = 4.dp
            )

            // An empty weight-1 box balances the left row so the take button stays centred.
            Box(modifier = Modifier.weight(1f))
        }

        Spacer(Modifier.weight(30f))
    }
}

fun readFunction(state: State<(CameraEvent) -> Unit>): (CameraEvent) -> Unit = state.value

/**
 * A busy state drops the tap. Example: id 42 with item 42 sends ChangePage(3); item 7 sends
 * ClickItem(item).
 */
fun handleSelection(
    cameraState: CameraViewModel.CameraFilterState.CameraState,
    id: Long?,
    onEvent: (CameraEvent) -> Unit,
    item: CameraPaletteEntity,
) {
    if (cameraState.isBusy()) return
    when (item.id) {
        id -> {
            onEvent(Action.Navigation.ChangePage(3))
        }

        else -> {
            onEvent(Action.Item.ClickItem(item))
        }
    }
}

fun openNavigation(state: UiState) {
    state.onAction(CameraIViewModel.Action.Navigation.ChangePage(2))
}

/**
 * Sends Close only while the camera state is not already closed.
 */
fun notifyIfActive(
    cameraState: CameraViewModel.CameraState,
    onAction: (CameraIViewModel.Action) -> Unit
) {
    if (cameraState.isClosed()) return else {
        onAction(CameraIViewModel.Action.Navigation.Close)
    }
}

fun State<Boolean>.readBooleanState2(): Boolean = value

fun MutableState<String>.getValue(): String = value

// Leaving video goes to live photo when that option is on, otherwise to picture.
fun toggleVideoMode(pipeline: CameraViewModel.FilterPipeline) {
    when (pipeline.cameraMode) {
        CameraViewModel.CameraMode.Picture,
        CameraViewModel.CameraMode.LivePhoto ->
            pipeline.onModeChange(CameraViewModel.CameraMode.Video)

        CameraViewModel.CameraMode.Video ->
            if (pipeline.settings.livePhotoEnabled) {
                pipeline.onModeChange(CameraViewModel.CameraMode.LivePhoto)
            } else {
                pipeline.onModeChange(CameraViewModel.CameraMode.Picture)
            }
    }
}

/**
 * usePlatformDefaultWidth = false lets the content's own 290dp width apply instead of the platform
 * dialog width; a tap outside or a back press calls onDismiss.
 */
@Composable
fun FaceReshapeClearConfirmation(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ClearConfirmationContent(onDismiss, onConfirm)
    }
}

fun MutableIntState.getIntStateValue(): Int = this.intValue

fun MutableState<String>.setStringState2(newValue: String) {
    value = newValue
}

fun hidePanel(pipeline: CameraViewModel.FilterPipeline) {
    pipeline.panel.onVisibleChange(false)
}

/**
 * Icon and label fade to half opacity when disabled, and a 3.75dp dot below fades in when
 * selected. The alphas are read inside graphicsLayer blocks, so the animations update the layer
 * without recomposing the column. IntrinsicSize.Max sizes the column to its widest child, and the
 * merged semantics expose it as one Button.
 */
@Composable
internal fun FaceReshapeItem(
    @DrawableRes iconResId: Int,
    @StringRes labelTextRes: Int,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false
) {
    val enabledAlpha = animateFloatAsState(
        targetValue = if (isEnabled) 1f else 0.5f
    )

    Column(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .semantics(true) {
                role = Role.Button
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(34.dp).graphicsLayer {
                this.alpha = enabledAlpha.value
            },
            colorFilter = ColorFilter.tint(Color.White)
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(labelTextRes),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(unbounded = true)
                .graphicsLayer {
                    alpha = enabledAlpha.value
                },
            color = Color.White,
            fontSize = 11.sp
        )
        Spacer(modifier = Modifier.height(3.75f.dp))
        val selectedAlpha = animateFloatAsState(
            targetValue = if (isSelected) 1f else 0f
        )
        Box(
            modifier = Modifier
                .size(3.75f.dp)
                .graphicsLayer {
                    alpha = selectedAlpha.value
                }
                .background(Color.White, CircleShape)
        )
    }
}

/**
 * Stacks three fading layers: the camera overlay while its isVisible flag is set, the face reshape
 * layer along the bottom while isPrepared, and the reshape templates at the bottom end.
 */
@Composable
internal fun CameraIAreaOverlays(
    cameraState: CameraIAreaState,
    mode: Int,
    isPrepared: Boolean,
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp,
    reShape: LocalEffectState? = null,
    promotionCallback: (Action) -> Unit = {},
) {
    Box(modifier = modifier) {
        val overlay = cameraState.overlay
        AnimatedVisibility(
            visible = cameraState.overlay.isVisible,
            modifier = Modifier.matchParentSize().padding(top = topPadding),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CameraAreaOverlays(
                initialOverlay = overlay ?: return@AnimatedVisibility,
                onUpdateOverlay = promotionCallback,
                scope = this
            )
        }
        AnimatedVisibility(
            visible = isPrepared,
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            faceReshapeLayer(
                cameraState = cameraState,
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Hidden while a video is being recorded and in modes 1, 2 and 3.
        val showReShape = reShape != null &&
                cameraState.captureStatus != CameraState.TakingVideo &&
                mode != 1 && mode != 3 && mode != 2
        AnimatedVisibility(
            visible = showReShape,
            modifier = Modifier.align(Alignment.BottomEnd).padding(12.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // reShape is checked again because AnimatedVisibility keeps its content composed
            // during the fade-out, when reShape may already be null.
            reShape?.let {
                faceReshapeTemplates(
                    reShape = it,
                    promotionCallback = promotionCallback,
                )
            }
        }
    }
}

/**
 * Switching to the overlay cuts over with no animation; switching back slides the zoom in from the
 * right while the overlay slides out to the left.
 */
@Composable
internal fun OverlayOrRealZoom(
    showOverlay: Boolean,
    zoom: Float,
    onZoomChange: (Float) -> Unit,
    zoomRange: ZoomRange,
    zoomSource: ZoomSource,
    modifier: Modifier = Modifier
) {
    AnimatedContent(
        targetState = showOverlay,
        modifier = modifier,
        transitionSpec = {
            if (showOverlay) {
                EnterTransition.None togetherWith ExitTransition.None
            } else {
                slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
            }
        }
    ) { target ->
        ZoomContent(target, zoomSource, zoomRange, zoom, onZoomChange)
    }
}

fun onCloseNavigation(screen: CameraMediaItem) {
    screen.onAction.invoke(Action.Navigation.Close)
}

/**
 * A back press and a tap on the full-size area outside the panel both hide the grids. The trailing
 * empty clickable sits after the padding, so it covers only the panel and consumes taps there
 * before they reach the outer hide-on-tap clickable.
 */
@Composable
fun areaOverlayContent(
    grids: CameraGridsState,
    filterState: CameraFilterState,
    scope: AnimatedVisibilityScope,
    modifier: Modifier
) {
    BackHandler {
        grids.onVisibleChange(false)
    }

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

/**
 * Overlay branch: back is allowed unless the first overlay of the first category is selected, and
 * forward unless the last overlay of the last category is, so stepping can cross into a
 * neighbouring category. Example: category 0 with overlay 0 disables back, while category 1 with
 * overlay 0 allows it. Tapping the switcher's area closes navigation.
 */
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
        val page = screen.palettes
        val overlays = page.items
        val categories = page.categories
        val categoryIndex = categories.indexOfFirst { it.id == page.selectedCategoryId }
        val overlayIndex = overlays.indexOfFirst { it.id == screen.palette?.id }
        // Previous/next may cross into the neighbouring category.
        OverlaySwitcher(
            { screen.onAction.invoke(Action.Item.OffsetItem(it)) },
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
        // linearZoom is a 0..1 position mapped linearly onto the zoom range, e.g. range 1..10 with
        // 0.25 gives 1 + 9 * 0.25 = 3.25.
        RealZoom(
            lerp(zoomRange.start, zoomRange.endInclusive, linearZoom),
            Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.BottomCenter)
                .padding(bottom = 20.dp)
                .clickable {
                    // Toggles between 2x and the widest zoom.
                    onZoomChange(
                        if (linearZoom == 0f) MathUtils.inverseLerp(zoomRange.start, zoomRange.endInclusive, 2f)
                        else 0f
                    )
                }
        )
    }
}

/**
 * Collects the view model's remaining time only while the lifecycle is RESUMED, restarting the
 * collection on each resume. Positive values go to onTick, and the first non-positive value calls
 * onTimeout once; timedOut keeps later zeros from repeating it. rememberUpdatedState keeps both
 * callbacks current without restarting the collection.
 */
@Composable
fun PromotionTimeout(
    onTick: (Long) -> Unit,
    onTimeout: () -> Unit
) {
    val viewModel: PromotionViewModel = viewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnTick by rememberUpdatedState(onTick)
    val currentOnTimeout by rememberUpdatedState(onTimeout)
    var timedOut by remember { mutableStateOf(false) }
    LaunchedEffect(lifecycleOwner) {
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

/**
 * Palette detail: a rounded preview with a range indicator over it, an indicator bar below only
 * when a filter exists and the panel is expanded, a take button, a reset shutter icon, and an edit
 * thumbnail shown while the filter differs from its defaults. Range and bar changes go out as
 * UpdatePalette and UpdateFilter actions, and back goes to dispatchOnReady.
 */
@Composable
fun Palette(
    cameraMode: CameraViewModel.CameraFilterState.CameraMode,
    cameraState: CameraViewModel.CameraFilterState.CameraState,
    filterInfo: FilterInfo?,
    listCallback: ListItemCallback,
    isExpanded: Boolean,
    onItemClick: (Action) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BackHandler { dispatchOnReady(cameraState, onItemClick) }

    ConstraintLayout(modifier = modifier.navigationBarsPadding()) {
        val (filterItem, imageItem, filterIndicator) = createRefs()

        Box(
            modifier = Modifier.constrainAs(filterItem) {
                width = Dimension.fillToConstraints
                top.linkTo(parent.top, 28.dp)
                start.linkTo(parent.start, 16.dp)
                end.linkTo(parent.end, 16.dp)
            }
        ) {
            // factory builds the ImageView once, and update runs again on recomposition but only
            // loads a preview that differs from the tagged one. The view is omitted when
            // filterInfo or its preview is null.
            filterInfo?.preview()?.let { preview ->
                AndroidView(
                    factory = { context -> ImageView(context) },
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(16.dp)),
                    update = { imageView ->
                        if (imageView.tag != preview) {
                            imageView.tag = preview
                            Glide.with(imageView).load(preview).into(imageView)
                        }
                    }
                )
            }
            RangeIndicator(
                minPercent = listCallback.minPercent(),
                maxPercent = listCallback.maxPercent(),
                indicator = { minPercent, maxPercent ->
                    onItemClick(Action.Palette.UpdatePalette(minPercent, maxPercent))
                },
                modifier = Modifier
                    .matchParentSize()
            )
        }
        // The bar takes the preview's width and sits between the preview's bottom and the edit
        // box's top, with an 8dp gap on each side.
        if (filterInfo != null && isExpanded) {
            IndicatorBar(
                cornerOffset = listCallback.cornerOffset(),
                valueHandler = { anim ->
                    onItemClick(Action.Palette.UpdateFilter(anim))
                },
                startColor = Color(filterInfo.startColor()),
                endColor = Color(filterInfo.endColor()),
                modifier = Modifier.constrainAs(filterIndicator) {
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                    start.linkTo(filterItem.start)
                    end.linkTo(filterItem.end)
                    top.linkTo(filterItem.bottom, 8.dp)
                    bottom.linkTo(imageItem.top, 8.dp)
                }
            )
        }
        // createRef() inside constrainAs makes an anonymous reference, so no other view can link
        // to this button or to the shutter icon below.
        TakeButton(
            cameraMode,
            cameraState,
            onClose,
            Modifier.constrainAs(createRef()) {
                width = Dimension.wrapContent
                height = Dimension.wrapContent
                start.linkTo(parent.start)
                top.linkTo(filterItem.bottom, 16.dp)
            },
            46.dp,
            4.dp
        )

        Image(
            painter = painterResource(com.solvavan.riza.R.drawable.vector_camera_ready_shutter),
            contentDescription = stringResource(id = com.solvavan.riza.R.string.camera_top_bar_take_photo),
            modifier = Modifier
                .constrainAs(createRef()) {
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top, 16.dp)
                }
                .clickable {
                    // Reset is sent only when the state equals Idle exactly; the edit thumbnail
                    // below sends the same Reset without that check.
                    if (cameraState == CameraViewModel.CameraFilterState.CameraState.Idle) {
                        onItemClick(Action.Palette.Reset)
                    }
                },
        )

        Box(
            modifier = Modifier.constrainAs(imageItem) {
                width = Dimension.wrapContent
                height = Dimension.wrapContent
                end.linkTo(parent.end, 16.dp)
                top.linkTo(parent.top, 16.dp)
            }
        ) {
            // Visible when the filter's defaults() do not match listCallback; == true turns a null
            // filter into hidden.
            AnimatedVisibility(
                filterInfo?.let { !it.defaults().matches(listCallback) } == true,
                enter = fadeIn(), exit = fadeOut()
            ) {
                // Coil loads a local drawable with 5dp rounded corners, converted to pixels for
                // the current density.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(com.solvavan.riza.R.drawable.vector_camera_top_bar_photo)
                            .transformations(
                                RoundedCornersTransformation(
                                    with(LocalDensity.current) { 5.dp.toPx() }
                                )
                            )
                            .build()
                    ),
                    contentDescription = stringResource(
                        id = com.solvavan.riza.R.string.camera_top_bar_edit
                    ),
                    modifier = Modifier
                        .size(48.dp)
                        .clickable {
                            onItemClick(Action.Palette.Reset)
                        }
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = null,
                    alignment = Alignment.BottomStart
                )
            }
        }
    }
}

fun unwrapFunction(state: State<() -> Unit>): () -> Unit = state.value

/*
 * Compose helpers for the face reshape clear confirmation, the camera area
 * overlays, the face reshape item list and a few small state helpers.
 */

// Content transition that scales the new content in while scaling the old one out.
fun AnimatedContentTransitionScope<*>.scaleContentTransform(): ContentTransform =
    scaleIn() togetherWith scaleOut()

// Clicking this item only raises the given flag.
@Composable
fun LazyItemScope.faceReshapeFirstItem(
    faceReshape: FaceReshape,
    enabled: Boolean,
    selected: MutableState<Boolean>
) {
    // Selected when selectedIndex() is 0 and never shows a value dot; the flag it raises is the
    // one faceReshapeItems reads to open the clear dialog.
    faceReshapeItem(
        icon = R.drawable.faceReshapeFirst,
        label = R.string.faceReshapeFirst,
        selected = faceReshape.selectedIndex() == 0,
        modifier = Modifier.clickable(
            enabled = enabled,
            onClick = { selected.value = true }
        ),
        showValue = false
    )
}

/**
 * Each entry is keyed by key(); keys must be unique, as LazyList rejects duplicates.
 */
private fun LazyListScope.SelectableListItemContent(
    items: List<ListEntry>,
    selected: Long?,
    onSelect: (ListEntry?) -> Unit
) {
    items(
        items,
        key = { it.key() }
    ) { item ->
        SelectableListItem(
            item = item,
            selected = selected,
            onSelect = onSelect
        )
    }
}

/**
 * Layers, bottom to top: the colour-change overlay while its flag is visible, the preview overlay,
 * the palette notification, a full-size permission button whenever cameraStatus() is not 2, and
 * the favourite notice. The permission button covers the earlier layers and takes taps across the
 * whole area.
 */
@Composable
fun CameraIPreviewOverlays(
    filterState: CameraFilterState,
    mediaItem: CameraMediaItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    showLoading: Boolean = false
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedVisibility(
            visible = filterState.colorAdjust().overlay().isVisible(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ColorChangeOverlay()
        }
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.fillMaxSize(),
        ) {
            previewOverlay(showLoading, filterState, mediaItem, this)
        }
        PaletteNotification(mediaItem.palettes.selectedItemNotification)
        if (filterState.cameraStatus() != 2) {
            CameraPermissionButton(onClick = onClick, modifier = Modifier.fillMaxSize())
        }
        // Each change of isFavorite restarts the one-second timer; the newest onDismiss is called
        // through rememberUpdatedState, so a new lambda does not reset it.
        filterState.favoriteNotice().let { favoriteNotice ->
            if (favoriteNotice.isShown()) {
                val updatedDismiss by rememberUpdatedState(favoriteNotice.onDismiss())
                // Dismiss the notice one second after it was shown or its state changed.
                LaunchedEffect(favoriteNotice.isFavorite()) {
                    delay(1.seconds)
                    updatedDismiss()
                }
                FavoriteNotice(
                    favoriteNotice.isFavorite(),
                    Modifier.matchParentSize()
                )
            }
        }
    }
}

/**
 * The row's second item: selected when selectedIndex() is 1, with a dot when value() is above 0;
 * its tap goes through selectFirstOption with the shared pending scroll state.
 */
@Composable
fun LazyItemScope.faceReshapeItemWithIndex(
    faceReshape: FaceReshape,
    enabled: Boolean,
    onSelect: (Int) -> Unit,
    state: MutableIntState
) {
    faceReshapeItem(
        icon = R.drawable.faceReshapeSecond,
        label = R.string.faceReshapeSecond,
        selected = faceReshape.selectedIndex() == 1,
        modifier = Modifier.clickable(
            enabled = enabled,
            onClick = { selectFirstOption(onSelect, state) }
        ),
        showValue = faceReshape.value() > 0f
    )
}


/**
 * The face reshape row's items in list order (each item's tap scrolls
 * the row to its own index; the first clears the reshape after a confirmation). The order is the
 * indices' (options 1, 7, 2, 8, 6, 3, 4, 5, as the other reshape row, ReshapeList,
 * orders them); option 7 (head) taps through resetAndNotify, with ReshapeList's icon and label.
 */
private fun addOverlayItems(
    faceReshape: FaceReshape,
    enabled: Boolean,
    showConfirmation: MutableState<Boolean>,
    onItemSelected: (Int) -> Unit,
    pendingScrollIndex: MutableIntState,
    scope: LazyListScope
) {
    // Nine items in a fixed order. Each handler shown here stores its own position: 2 for the head
    // item, 4, 5 and 6 for types 8, 6 and 3, and 7 for the option-4 item. Reordering these lines
    // therefore also means changing those numbers.
    scope.item { faceReshapeFirstItem(faceReshape, enabled, showConfirmation) }
    scope.item { faceReshapeItemWithIndex(faceReshape, enabled, onItemSelected, pendingScrollIndex) }
    scope.item {
        faceReshapeItem(R.drawable.reshapeType7, R.string.reshapeType7, faceReshape.selectedItem() == 7,
            Modifier.clickable(enabled) { resetAndNotify(onItemSelected, pendingScrollIndex) }, faceReshape.jawValue() > 0f)
    }
    // Four arguments select the LazyItemScope extension overload (selected when reshapeMode() is
    // 2, tap through onReshapeItemClick).
    scope.item { FaceReshapeItem(faceReshape, enabled, onItemSelected, pendingScrollIndex) }
    scope.item { buildReshapeItemType8(faceReshape, enabled, onItemSelected, pendingScrollIndex, this) }
    scope.item { buildReshapeItemType6(faceReshape, enabled, onItemSelected, pendingScrollIndex, this) }
    scope.item { buildReshapeItemType3(faceReshape, enabled, onItemSelected, pendingScrollIndex, this) }
    // Five arguments select the option-4 overload, which stores position 7 on tap.
    scope.item { FaceReshapeItem(faceReshape, enabled, onItemSelected, pendingScrollIndex, this) }
    scope.item { FaceReshapeEntry(faceReshape, enabled, onItemSelected, pendingScrollIndex, this) }
}
