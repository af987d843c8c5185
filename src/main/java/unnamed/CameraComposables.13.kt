package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

object CameraComposables {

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
        val pagerState =
            rememberCameraPagerState(initialPage = 2, pageCount = ::getPanelCount)
        // These long-lived effects read the latest callback and flags through State, so new
        // arguments never restart them.
        val latestOnEvent = rememberUpdatedState(onEvent)
        val latestEnabled = rememberUpdatedState(enabled)
        val latestVisible = rememberUpdatedState(visible)
        // This starts at the pager's page, so the scroll handler has a value before the first page
        // event.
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
                    latestOnEvent.value(CameraEvent.Action.Panel.ClickPage(page))
                }
        }

        // Follow the start and end of page scrolls.
        LaunchedEffect(Unit) {
            snapshotFlow { pagerState.isScrollInProgress }
                .distinctUntilChanged()
                .collectLatest { isScrollInProgress ->
                    PagerScrollToPageAction(pagerState, lastSentPage, isScrollInProgress)
                }
        }

        val context = LocalContext.current
        // This is loaded once, with no key, so a later context change does not reload it.
        val panelDrawable = remember { DrawableLoader.getDrawable(context, R.drawable.overlayPage) }

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 8.dp),
                userScrollEnabled = remember {
                    // derivedStateOf makes the pager recompose only when the idle result flips.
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
            val currentIndexState = rememberUpdatedState(currentIndex)
            val indicatorProgress = remember { mutableFloatStateOf(toFloatValue(currentIndexState)) }
            // Snap the indicator to the current index whenever scrolling stops.
            LaunchedEffect(currentIndex) {
                // This effect restarts on each currentIndex change. If the pager is already idle,
                // the first emission snaps the indicator immediately.
                snapshotFlow { pagerState.isScrollInProgress }
                    .filter { isScrollInProgress -> !isScrollInProgress }
                    .collectLatest {
                        indicatorProgress.floatValue = currentIndex.toFloat()
                    }
            }
            LaunchedEffect(Unit) {
                // Advance the indicator continuously with the panel drag, then keep the latest real step stable.
                var latestCommittedIndex = readStateInt(currentIndexState)
                var pendingJumpedStepWhileDragging = false

                // Offsets are measured from page 2, the pager's initial page, so the indicator
                // moves by the fraction of a page dragged away from it.
                snapshotFlow { pagerState.getOffsetDistanceInPages(2) }
                    .collectLatest { offset ->
                        val newCommittedIndex = readStateInt(currentIndexState)
                        if (newCommittedIndex != latestCommittedIndex) {
                            latestCommittedIndex = newCommittedIndex
                            // If nothing is scrolling, the new index is applied directly and the
                            // rest of this emission is skipped.
                            if (!pagerState.isScrollInProgress) {
                                indicatorProgress.floatValue = newCommittedIndex.toFloat()
                                pendingJumpedStepWhileDragging = false
                                return@collectLatest
                            }

                            // During a drag, an index change of at most 1.5 steps is shown at
                            // once. A bigger jump is only flagged here and is applied when the
                            // scroll stops.
                            if (abs(newCommittedIndex.toFloat() - indicatorProgress.floatValue) <= 1.5f) {
                                indicatorProgress.floatValue = newCommittedIndex.toFloat()
                            } else {
                                pendingJumpedStepWhileDragging = true
                            }
                        }

                        // Progress follows the drag, clamped so it never goes below 0. For
                        // example, committed 3 with offset -0.4 gives 2.6, and committed 0 with
                        // offset -0.3 gives 0.
                        if (pagerState.isScrollInProgress) {
                            indicatorProgress.floatValue =
                                (latestCommittedIndex.toFloat() + offset).coerceAtLeast(0f)
                        }

                        // Once idle, the indicator lands exactly on the committed index and any
                        // flagged jump is cleared.
                        if (!pagerState.isScrollInProgress) {
                            indicatorProgress.floatValue = latestCommittedIndex.toFloat()
                            pendingJumpedStepWhileDragging = false
                        }
                    }
            }

            PageIndicators.PageIndicator(
                count = maxIndex,
                currentStep = indicatorProgress,
                fillColor = Color.White,
                trackColor = Color.White.copy(alpha = 0.4f),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
                shape = CirclePainter.Default,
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


    @JvmStatic
    fun handleCaptureEvent(
        captureState: CameraViewModel.CameraFilterState.CameraState,
        onEvent: (CameraEvent) -> Unit,
        entry: ListEntry.Sensitive
    ) {
        // A click while the capture is busy is dropped and no event is sent.
        if (captureState.isBusy()) {
            return
        }
        onEvent(CameraEvent.Action.Item.ClickCategory(entry))
    }

    @JvmStatic
    fun currentIntValue(state: State<Int>): Int {
        return getIntState(state)
    }

}
