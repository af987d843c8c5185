package com.solvavan.riza.app.background.face

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import unnamed.FaceItem
import unnamed.GlideRequestOptions
import unnamed.dpToPx
import unnamed.scrollItemIntoCenter

@Composable
fun ControlList(
    onItem1Click: () -> Unit,
    onItem2Click: () -> Unit,
    onItem3Click: () -> Unit,
    onItem4Click: () -> Unit,
    onItem5Click: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    enabled: Boolean = true
) {
    // -1 means no scroll is pending.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    val lastSelectedIndex = selectedIndex.getSelectedIndex()
    // Scrolls to a requested item once, then clears the request.
    LaunchedEffect(lastSelectedIndex) {
        // Reads the live state rather than the captured key, so the rerun caused by the reset does
        // nothing.
        if (selectedIndex.getSelectedIndex() != -1) {
            listState.scrollItemIntoCenter(selectedIndex.getSelectedIndex())
            // Clearing to -1 changes the effect key, so tapping the same item again still triggers
            // a new scroll.
            selectedIndex.setSelectedIndex(-1)
        }
    }
    // Gesture exclusion lets horizontal swipes near the screen edges scroll the row instead of
    // starting the system back gesture.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(39.dp),
        userScrollEnabled = enabled
    ) {
        // Row positions 2 to 5 fire onItem3Click, onItem4Click, onItem5Click and onItem2Click in
        // that order, so the callback at each position differs from its parameter name.
        addControls(
            enabled = enabled,
            onItem1Click = onItem1Click,
            selectedIndex = selectedIndex,
            onItem2Click = onItem3Click,
            onItem3Click = onItem4Click,
            onItem4Click = onItem5Click,
            onItem5Click = onItem2Click
        )
    }
}

private fun State<Number>.toInt(): Int = value.toInt()

private fun createImageView(size: Int, context: Context): AppCompatImageView {
    val imageView = AppCompatImageView(context)
    // size is in dp; the view is square and CENTER_CROP fills it without distortion.
    val sizePx = dpToPx(context, size)
    imageView.layoutParams = ViewGroup.LayoutParams(sizePx, sizePx)
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    return imageView
}

private fun MutableIntState.getSelectedIndex(): Int = intValue

private fun getCallback(state: State<() -> Unit>): () -> Unit = state.value

private fun loadImage(
    url: String,
    imageView: AppCompatImageView
) {
    // Glide binds the request to the view, and a new load into the same view replaces the earlier
    // one.
    Glide.with(imageView).load(url).c1(GlideRequestOptions.defaults())
        .into(imageView)
}

private fun MutableIntState.setSelectedIndex(value: Int) {
    this.intValue = value
}

private fun readCallback(state: State<() -> Unit>): () -> Unit = state.value

private fun DrawScope.drawDot(enabled: Boolean, selected: Boolean) {
    drawCircle(
        color = when {
            // A selected dot is pink only while enabled and grey when disabled. An unselected dot
            // is transparent.
            enabled && selected -> Color(0xFFECC1CE)
            selected -> Color(0xFFD8D8D8)
            else -> Color.Transparent
        }
    )
}

private fun LazyListScope.addControls(
    enabled: Boolean,
    onItem1Click: () -> Unit,
    selectedIndex: MutableIntState,
    onItem2Click: () -> Unit,
    onItem3Click: () -> Unit,
    onItem4Click: () -> Unit,
    onItem5Click: () -> Unit
) {
    item {
        ControlListItemA(
            enabled = enabled,
            onClick = onItem1Click,
            selectedIndex = selectedIndex
        )
    }
    item {
        ControlListItemB(
            enabled = enabled,
            onClick = onItem2Click,
            selectedIndex = selectedIndex
        )
    }
    item {
        controlListOptionTwo(
            enabled = enabled,
            onClick = onItem3Click,
            selectedIndex = selectedIndex
        )
    }
    item {
        controlListOptionThree(
            enabled = enabled,
            onClick = onItem4Click,
            selectedIndex = selectedIndex
        )
    }
    item {
        controlListOptionFour(
            enabled = enabled,
            onClick = onItem5Click,
            selectedIndex = selectedIndex
        )
    }
}

private fun LazyListScope.addItems(
    makeupList: List<FaceItem>,
    lastSelectedId: Long?,
    enabled: Boolean,
    onItemClick: (FaceItem) -> Unit
) {
    // This leading entry is highlighted when lastSelectedId is -1. A null lastSelectedId
    // highlights no entry.
    item {
        FaceMakeupItem(
            onClick = onItemClick,
            enabled = enabled,
            isLastSelectedItem = lastSelectedId == -1L
        )
    }
    // Keys must be unique ids, since a lazy list throws on duplicate keys.
    items(makeupList, key = { item -> item.id }) { item ->
        FaceMakeupItem(
            id = item.id,
            onClick = onItemClick,
            enabled = enabled,
            isLastSelectedItem = lastSelectedId == item.id,
            isSelected = item.isSelected
        )
    }
}
