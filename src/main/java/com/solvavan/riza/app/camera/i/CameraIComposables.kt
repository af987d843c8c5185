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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvavan.riza.app.camera.i.CameraViewModel.CameraFilterState.CameraMode
import com.solvavan.riza.app.camera.i.CameraViewModel.CameraFilterState.CameraState
import kotlin.math.max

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
    // derivedStateOf restarts the effect below only when the index changes, not on every scroll
    // offset change.
    val firstVisibleIndex by remember(listState) {
            derivedStateOf { listState.firstVisibleItemIndex }
        }
    // The latest callback is used without restarting the effect when the lambda changes.
    val currentOnNearEnd by rememberUpdatedState(onNearEnd)
    // Asks for more items once the list is scrolled close to its end.
    LaunchedEffect(items, firstVisibleIndex) {
        val lastIndex = items.lastIndex
        // The effect runs again when fewer than 11 items remain from the first visible one. The
        // empty check skips the call while nothing is loaded.
        if (items.isNotEmpty() && (lastIndex - firstVisibleIndex) <= 10) {
            currentOnNearEnd()
        }
    }

    val currentOnScrollDone by rememberUpdatedState(onScrollDone)
    LaunchedEffect(listState, items, scrollToId) {
        if (scrollToId == null || items.isEmpty()) {
            return@LaunchedEffect
        }
        val targetIndex = items.indexOfFirst { it.id == scrollToId }
        // An id that isn't in the list leaves onScrollDone uncalled, so the request stays pending
        // and is retried when items change.
        if (targetIndex == -1) {
            return@LaunchedEffect
        }
        scrollItemIntoCenter(listState, targetIndex)
        currentOnScrollDone()
    }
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
    // Worked example: position 0.5 gives 5500, which returns (5500-2000)/6000 ≈ 0.583; position
    // 0.25 gives 3750, which returns ≈ 0.292.
    return inverseLerp(
        2000,
        8000,
        if (position >= 0.5f) lerp(5500, 8000, (position - 0.5f) / 0.5f) else lerp(2000, 5500, position / 0.5f)
    )
}

// Inverse of positionToValue.
fun valueToPosition(value: Float): Float {
    val scaled = lerp(2000, 8000, value)
    // 5500 splits the two halves, so value ≈ 0.583 maps back to exactly 0.5.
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
            // The radius is half the larger side plus 5dp, so the circle covers the text with a
            // margin.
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
    val targetState =
        mode == CameraMode.LivePhoto && cameraState.isActive

    AnimatedContent(
        modifier = modifier,
        targetState = targetState,
        transitionSpec = {
            makeScaleTransform(this)
        }
    ) {
        takeButtonContent(onClick, size, strokeWidth, mode, this, it)
    }
}


@Composable
fun CameraAreaOverlays(
    initialOverlay: OverlayState,
    onUpdateOverlay: (OverlayState) -> Unit,
    scope: AnimatedVisibilityScope
) {
    val overlayState = remember {
        mutableStateOf(initialOverlay)
    }
    // The local state is reset whenever the caller passes a new initialOverlay.
    LaunchedEffect(key1 = initialOverlay) {
        overlayState.value = initialOverlay
    }
    val overlay by overlayState
    Promotion(overlay, onUpdateOverlay)

}
