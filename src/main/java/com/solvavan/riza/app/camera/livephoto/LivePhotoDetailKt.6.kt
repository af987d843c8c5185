package com.solvavan.riza.app.camera.livephoto

import com.solvavan.riza.R

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import unnamed.AnalyticsApi
import unnamed.LivePhotoComposables
import unnamed.LivePhotoDetailState
import unnamed.LivePhotoPagerContent

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LivePhotoEditPanel(
    savediv: @Composable () -> Unit,
    showRequestPermission: Boolean,
    screenState: LivePhotoDetailState.ScreenState,
    pressBack: () -> Unit,
    detailShowing: Boolean,
    onOrbDragEnded: () -> Unit,
    detailState: MutableState<Boolean>,
    shareState: MutableState<Boolean>,
    deleteState: MutableState<Boolean>,
    onEditAction: () -> Unit,
    onApplyAction: () -> Unit,
    onCancelAction: () -> Unit,
    panelContent: @Composable () -> Unit,
    contentAlignment: BoxWithConstraintsScope
) {
    val BottomAppBarHeight = 119.dp
    val screenWidth = contentAlignment.maxWidth
    // Despite the name this is a 4:3 portrait height, width × 4/3. A 360dp-wide screen gives
    // 480dp.
    val squareSize = screenWidth / (3f / 4f)
    // Seeded as 119 - 22 + squareSize, so 577dp at 360dp width. It is remembered without a key, so
    // a width change does not reseed it.
    val bottomAppBarHeightState = remember { mutableStateOf(BottomAppBarHeight - 22.dp + squareSize) }

    // 在 Column 外获取 density 和底部安全区域
    val density = LocalDensity.current
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val topInset = WindowInsets.statusBarsIgnoringVisibility.asPaddingValues().calculateTopPadding()

    // 计算最小内容高度：指示器 + Spacer + 缩略图
    val indicatorHeight = 30.dp
    val spacerHeight = 80.dp
    val thumbnailHeight = dimensionResource(R.dimen.thumbnailHeight)
    val minContentHeight = indicatorHeight + spacerHeight + thumbnailHeight
    // Example: with 800dp max height, 24dp top inset, 577dp bar state and 16dp bottom inset, this
    // is 183dp.
    val availableHeight = contentAlignment.maxHeight - topInset - getDpState(bottomAppBarHeightState) - bottomInset
    // This picks exactly one BottomAppBar: inline in the Column when true, floating over the
    // bottom edge when false.
    val canShowBottomAppBarInScrollableArea = availableHeight >= minContentHeight

    Column(
        modifier =
            with(contentAlignment) { Modifier.matchParentSize() }
                .padding(top = topInset, bottom = bottomInset),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopAppBar(
            onBack = pressBack,
            onCoverEdit = { onCoverEditClicked(screenState) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .alpha(if (!screenState.showFrames) 1f else 0f),
            showBack = !screenState.showFrames
        )
        val indicatorVisibleState = remember { mutableStateOf(true) }
        var showIndicator by indicatorVisibleState
        // Keyed on detailShowing, so this resets to the current detailShowing whenever it changes.
        val showIndicatorState = remember(detailShowing) { mutableStateOf(detailShowing) }
        val indicatorAlpha = remember { Animatable(0f) }
        // The effect restarts whenever either key changes, which cancels a running fade and leaves
        // the alpha where it stopped. Clearing showIndicator at the end restarts it, but with
        // false it does nothing.
        LaunchedEffect(detailShowing, showIndicator) {
            // The indicator state is only raised when a valid current index exists.
            if (showIndicator && screenState.currentIndex >= 0) {
                showIndicatorState.value = true
            }
            if (showIndicator) {
                // Sequence is fade in over 350ms, hold for 3s, then fade out over 200ms.
                indicatorAlpha.animateTo(1f, tween(350))
                delay(3 * 1000L)
                indicatorAlpha.animateTo(0f, tween(200))
                showIndicatorState.value = false
                showIndicator = false
            }
        }

        indicator(
            Modifier
                .padding(start = 24.dp) // 距离左边24dp
                .graphicsLayer {
                    applyAnimatedAlpha(indicatorAlpha, this)
                }
                .onSizeChanged {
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
            val coverAt = screenState.coverAtMilli?.let { ms ->
                val cd = screenState.items.getOrNull(screenState.currentIndex)?.durationMillis ?: 0L
                snapLongQuantized(cd, ms)
            }
            LivePhotoPagerContent(
                screenState.items,
                screenState.currentIndex,
                screenState.onIndexChange,
                coverAt,
                Modifier.matchParentSize(),
                !detailShowing,
                { visible: Boolean -> onPagerIndicatorChange(indicatorVisibleState, visible) },
                detailShowing,
                !screenState.showFrames &&
                    !isDetailShown(detailState) &&
                    !isShareShown(shareState) &&
                    !isDeleteShown(deleteState),
                onOrbDragEnded
            )

            AnimatedVisibility(
                visible = screenState.showLongPressHint,
                modifier = Modifier.matchParentSize(),
                enter = fadeIn(),
                exit = fadeOut(),
                content = LivePhotoComposables.shared.longPressHintContent
            )
        }
        if (canShowBottomAppBarInScrollableArea) {
            BottomAppBar(
                onShare = {
                    onShareClick(shareState)
                },
                onDetail = {
                    onDetailClick(detailState)
                },
                onDelete = {
                    onDeleteClick(deleteState)
                },
                modifier = Modifier
                    .fillMaxWidth(),
                contents = savediv
            )
        }

        // Drawn inside the Column, after the pager content.
        if (isDeleteShown(deleteState)) {
            DeleteDialog2(
                { onDeleteDialogClose(deleteState) },
                { onDeleteConfirmed(screenState, deleteState) }
            )
        }
    }

    // 当空间不足时，BottomAppBar 悬浮显示在底部
    if (!canShowBottomAppBarInScrollableArea) {
        BottomAppBar(
            onShare = {
                onFloatingShareClick(shareState)
            },
            onDetail = {
                onFloatingDetailClick(detailState)
            },
            onDelete = {
                onFloatingDeleteClick(deleteState)
            },
            modifier = with(contentAlignment) { Modifier.align(Alignment.BottomCenter) }
                .fillMaxWidth()
                .background(Color.White)
                .padding(bottom = bottomInset),
            contents = savediv
        )
    }

    // 设置权限请求横幅
    if (showRequestPermission) {
        RequestPermissionBanner(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topInset)
                .padding(horizontal = 20.dp, vertical = 46.dp - 22.dp)
        )
    }

    // 计算叠加层高度
    val overlayHeight = if (canShowBottomAppBarInScrollableArea) {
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
        CoverEditOverlay(
            screenState,
            contentAlignment,
            topInset,
            overlayHeight,
            bottomInset,
            this
        )
    }
}

fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    setBooleanValue(state, value)
}

/**
 * Always returns null.
 */
fun getPlaceholderBitmap(): Bitmap? = null

fun getLongState(state: MutableLongState): Long = getLongValue(state)

fun getDpState(state: MutableState<Dp>): Dp = state.value

fun setLongState(state: MutableLongState, value: Long) {
    setLongValue(state, value)
}

fun setDpState(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

fun getFloatState(state: MutableFloatState): Float = getFloatValue(state)

fun onCoverEditClicked(screenState: LivePhotoDetailState.ScreenState) {
    // The event is logged before the frames view is switched on.
    AnalyticsApi.logger.logEvent("live_function_use", "cover_edit")
    screenState.onShowFramesChanged(true)
}

fun setFloatState(state: MutableFloatState, value: Float) {
    setFloatValue(state, value)
}
