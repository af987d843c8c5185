package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.launch
import unnamed.CameraViewModel.CameraFilterState.CameraGridsState.CameraOption
import unnamed.TimestampOptions.TimestampOption

@Composable
fun TimestampList(
    options: List<TimestampOptions>,
    onNearEnd: () -> Unit,
    onOptionSelected: (TimestampOption) -> Unit,
    current: TimestampOption?,
    selected: TimestampOption?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // List state, saved across recreation and reset when onNearEnd changes
    val state = rememberSaveable(onNearEnd, saver = LazyListState.Saver) {
        LazyListState()
    }

    // Detect when to trigger onNearEnd
    val nearEnd = remember(state) {
        // Only index changes pass through, not pixel scroll offsets, so the effect above restarts
        // once per item.
        derivedStateOf {
            state.firstVisibleItemIndex
        }
    }
    // Lets the effect call the latest onNearEnd without restarting when the lambda changes.
    val onNearEndState = rememberUpdatedState(onNearEnd)
    LaunchedEffect(options, nearEnd.value) {
        // Fires once the first visible index is within 5 of the last index. With 20 options it
        // fires when the first visible index reaches 14. An empty list never fires. Keying on
        // options re-checks after the list grows.
        if (options.isNotEmpty() && nearEnd.value + 5 >= options.size - 1)
            onNearEndState.value()
    }

    val retry = rememberUpdatedState(newValue = onRetry)
    // Scroll to the selected option when it changes
    val scope = rememberCoroutineScope()
    LaunchedEffect(key1 = selected) {
        val s = selected ?: return@LaunchedEffect
        val index = options.indexOfFirst { it.option == s }
        // A selection not yet in options neither scrolls nor calls retry. Only selected is a key,
        // so a later load of options does not retry.
        if (index == -1)
            return@LaunchedEffect
        else {
            // The scroll runs in the composition scope, so retry is called at once without waiting
            // for the animation.
            scope.launch {
                state.animateScrollToItem(index)
            }
            retry.value()
        }
    }
    // Keeps horizontal swipes on the row from being taken as system edge gestures.
    LazyRow(
        modifier.systemGestureExclusion(),
        state,
        contentPadding = PaddingValues(horizontal = 21.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        timestampListItems(options, current, onOptionSelected, this)
    }
}

@Composable
fun CameraReferenceLines(modifier: Modifier = Modifier) {
    Canvas(
        modifier
    ) {
        drawGridLines()
    }
}

@Composable
private fun CameraDualPreviewItem(
    option: CameraOption,
    ratio: Float,
    scope: AnimatedVisibilityScope
) {
    val state = remember {
        mutableStateOf<CameraOption.ImageOption?>(option as? CameraOption.ImageOption)
    }
    SideEffect {
        updateImageState(option, state)
    }
    // The width is that fraction of the space left inside the 18dp padding, and the height follows
    // from ratio. The clip comes last so the view content gets the same 12dp corners as the
    // border.
    AndroidView(
        factory = {
            createPreviewImageView(context = it)
        },
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
            .padding(18.dp)
            .fillMaxWidth(0.36266667f)
            .aspectRatio(ratio)
            .border(
                width = 2.dp,
                Color.White,
                RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp)),
        update = {
            loadPreviewImage(state, it)
        }
    )
}

// Draws a rule-of-thirds grid over the whole canvas
private fun DrawScope.drawGridLines() {
    val lineColor = Color.White.copy(alpha = 0.6f)

    fun drawGridLine(p1: Offset, p2: Offset) {
        // Butt caps stop each line exactly at the canvas edge.
        drawLine(lineColor, p1, p2, strokeWidth = 1.dp.toPx(), cap = StrokeCap.Butt)
    }

    val width = size.width
    val height = size.height

    // Vertical grid lines
    drawGridLine(
        p1 = Offset(x = width / 3f, y = 0f),
        p2 = Offset(x = width / 3f, y = height)
    )
    drawGridLine(
        p1 = Offset(x = width / 3f * 2f, y = 0f),
        p2 = Offset(x = width / 3f * 2f, y = height)
    )

    // Horizontal grid lines
    drawGridLine(
        p1 = Offset(x = 0f, y = height / 3f),
        p2 = Offset(x = width, y = height / 3f)
    )
    drawGridLine(
        p1 = Offset(x = 0f, y = height / 3f * 2f),
        p2 = Offset(x = width, y = height / 3f * 2f)
    )
}
