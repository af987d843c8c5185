package unnamed

import com.solvavan.riza.R

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.solvavan.riza.app.camera.BitmapLoader2
import com.solvavan.riza.app.camera.CameraViewModel.CameraFilterState
import com.solvavan.riza.app.camera.ImageOptions
import com.solvavan.riza.app.camera.PageItem

private fun selectReshapeType6(
    onSelect: (Int) -> Unit,
    selectedState: MutableIntState
) {
    onSelect(6)
    setIntState4(selectedState, 5)
}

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
    // Must compare against the same type passed to onSelect in selectReshapeType6, or the item
    // will not show as selected after a tap.
    val selected = item.reshapeType == 6
    // Zero or negative intensity hides the point.
    val showPoint = item.intensity > 0.0f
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

private fun selectReshapeType8(
    onSelect: (Int) -> Unit,
    selectedState: MutableIntState
) {
    onSelect(8)
    setIntState4(selectedState, 4)
}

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

private fun selectReshapeType3(
    onSelect: (Int) -> Unit,
    selectedState: MutableIntState
) {
    onSelect(3)
    setIntState4(selectedState, 6)
}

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
    // derivedStateOf makes readers recompose only when the index changes, not on every scroll
    // offset change.
    val firstVisibleItemIndex = remember(listState) {
        derivedStateOf { getFirstVisibleIndex(listState) }
    }
    // The latest callback is read without restarting the effect when the caller passes a new
    // lambda.
    val lastListener by rememberUpdatedState(onScrollThreshold)
    val firstIndex by firstVisibleItemIndex
    // Ask for more items once the list is scrolled near its end
    LaunchedEffect(items, firstIndex) {
        // Fires once the first visible item is within 10 of the last index, e.g. 50 items give
        // lastIndex 49, so scrolling to index 39 or later triggers it. The effect reruns on every
        // change of items or first index, so the callback can fire repeatedly near the end.
        if (items.isNotEmpty() && items.lastIndex - getIntState(firstVisibleItemIndex) <= 10) {
            lastListener.invoke()
        }
    }
    val updatedScrollFinished by rememberUpdatedState(onScrollReached)
    LaunchedEffect(listState, items, scrollToId) {
        if (scrollToId == null || items.isEmpty()) return@LaunchedEffect
        val index = items.indexOfFirst {
            it.id == scrollToId
        }
        // An id that is not in the list does nothing, and onScrollReached is not called, so the
        // request stays pending until items or scrollToId change.
        if (index == -1) return@LaunchedEffect
        listState.scrollItemIntoCenter(index)
        // Runs only after a matching item was found and scrolled to.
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
        FaceItemList(items, selectedId, onItemClick, this)
    }
}

private fun handleBackOrClose(
    filterState: CameraFilterState
) {
    // While busy, back and close input is ignored.
    if (filterState.uiState.isBusy) return
    // Back first turns an enabled filter off, and closes only when the filter is already off.
    if (filterState.filter.isEnabled) filterState.filter.onToggle(false)
    else filterState.onClose()
}

private fun onToggleClick(filterState: CameraFilterState) {
    if (filterState.uiState.isBusy) return
    filterState.filter.onToggle(!filterState.filter.isEnabled)
}

private fun ContentDrawScope.drawSelectedHighlight(
    visible: MutableState<Boolean>,
    alpha: State<Float>,
    overlayImage: ImageBitmap,
    image: ImageBitmap
) {
    // Content is drawn first so the highlight sits on top; when hidden only the content is drawn.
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
    // The 4dp stroke is centred on the edge and reaches 2dp inward, so a 5dp inset keeps the
    // images clear of it.
    inset(5.dp.toPx(), 5.dp.toPx(), 5.dp.toPx(), 5.dp.toPx()) {
        drawImage(overlayImage, alpha = alpha.value, blendMode = BlendMode.Overlay)
        drawImage(image, alpha = alpha.value)
    }
}

private fun getOnClickCallback(state: State<() -> Unit>): () -> Unit = state.value

/**
 * Any Number is accepted, and toInt drops a fractional part.
 */
private fun getIntState(state: State<Number>): Int =
    state.value.toInt()

private fun getFirstVisibleIndex(listState: LazyListState): Int {
    return listState.firstVisibleItemIndex
}

private fun loadImageIntoView(
    url: String,
    state: MutableState<Boolean>,
    view: AppCompatImageView
) {
    BitmapLoader2.withListener(
        Glide.with(view)
            .load(url)
            .c1(ImageOptions.defaults())
    ) { resource ->
        onImageLoaded(state, resource)
    }.N0(view)
}

private fun onImageLoaded(state: MutableState<Boolean>, resource: Drawable?) {
    // Only marks the image as loaded; the drawable itself is not used.
    assignState(state, true)
}

private fun getStringValue(state: MutableState<String>): String = state.value

private fun setStringState(state: MutableState<String>, value: String) {
    state.value = value
}
