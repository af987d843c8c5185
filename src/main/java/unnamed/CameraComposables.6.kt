package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds

@Composable
fun FaceColorList(
    state: CameraIUiState.FacePanel.ColorList,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    showLeadingItem: Boolean = true,
) {
    // derivedStateOf means only a change of the first visible index triggers the load check, not
    // every pixel of scroll.
    val firstVisibleIndex by remember(listState) {
        derivedStateOf { listState.firstVisibleItemIndex }
    }
    // rememberUpdatedState lets the effects call the latest callback without restarting when only
    // the lambda changes.
    val onLoadMore by rememberUpdatedState(state.onLoadMore)
    // Ask for more colors once the visible window gets within 15 items of the end
    LaunchedEffect(state.colors, firstVisibleIndex) {
        if (state.colors.isNotEmpty() && state.colors.lastIndex - firstVisibleIndex <= 15) {
            onLoadMore()
        }
    }
    val onScrollHandled by rememberUpdatedState(state.onScrollHandled)
    LaunchedEffect(state.colors, state.scrollRequest) {
        if (state.scrollRequest == null) return@LaunchedEffect
        val selectedId = state.scrollRequest?.selectedId
        var index = 0
        if (selectedId != null) {
            index = state.colors.indexOfFirst { it.id == selectedId }
            // Return without calling onScrollHandled, so the request stays pending and is retried
            // when colors change.
            if (index == -1) return@LaunchedEffect
            // The target is one past the matched color. A match at index 3 scrolls to 4, and no
            // selectedId scrolls to 0.
            index++
        }
        listState.scrollToIndex(index)
        // Reported only after scrollToIndex returns.
        onScrollHandled()
    }
    // Excludes the row from system edge gestures, so horizontal swipes scroll the list.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        faceColorItems(state, showLeadingItem)
    }
}

@Composable
fun PaletteNotification(message: String?, modifier: Modifier = Modifier) {
    // Text is kept when message turns null, so the fade-out still shows the last message.
    var text by remember { mutableStateOf(message ?: "") }
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(message) {
        if (message == null || message.isBlank()) {
            visible = false
        } else {
            text = message
            visible = true
            // A new message restarts this effect and cancels the delay, so each message gets the
            // full two seconds.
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
        // A value of 0.456 shows as 46.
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
