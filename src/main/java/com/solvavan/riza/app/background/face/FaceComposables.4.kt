package com.solvavan.riza.app.background.face

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.FacePlumpItem
import unnamed.FaceState
import unnamed.LayoutFaceSliderBinding
import unnamed.lerp
import unnamed.scrollItemIntoCenter

@Composable
fun FacePlumpItemList(
    items: List<FacePlumpItem>,
    previewSelectedFacePlumpIds: Set<Long>,
    selectedFacePlumpId: Long?,
    onLoadMore: () -> Unit,
    setFacePlumpId: (Long) -> Unit,
    scrollTarget: FaceState.Page.Plump?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    enableScroll: Boolean = true
) {
    // derivedStateOf makes the load-more effect restart only when the first visible index changes,
    // not on every pixel of scroll.
    val currentFirstVisibleIndex by remember(state) { derivedStateOf { state.firstVisibleItemIndex } }
    // Effects read the latest callback through this without restarting when the caller passes a
    // new lambda.
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    // Ask for more items once the row is within 15 items of its end
    LaunchedEffect(items, currentFirstVisibleIndex) {
        if (items.isNotEmpty()) {
            // For example, with 40 items lastIndex is 39, so loading starts once the first visible
            // index reaches 24.
            if (items.lastIndex - currentFirstVisibleIndex <= 15) {
                currentOnLoadMore()
            }
        }
    }
    val currentOnScrolled by rememberUpdatedState(onScrolled)
    // Keyed on items too, so the scroll is retried after the list changes; onScrolled runs only
    // when a target was present.
    LaunchedEffect(items, scrollTarget) {
        val target = scrollTarget ?: return@LaunchedEffect
        val targetId = target.selectedId
        // Row position is the item's index plus one; 0 when no id is selected
        val index = if (targetId != null) items.indexOfFirst { it.id == target.selectedId } + 1 else 0
        if (index == -1) return@LaunchedEffect
        state.scrollItemIntoCenter(index)
        currentOnScrolled()
    }
    // Exclusion keeps horizontal drags near screen edges from starting the system back gesture.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = state,
        contentPadding = PaddingValues(horizontal = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        userScrollEnabled = enableScroll
    ) {
        facePlumpItems(
            items,
            previewSelectedFacePlumpIds,
            enableScroll,
            setFacePlumpId,
            selectedFacePlumpId,
            this
        )
    }
}

@Composable
fun FaceColorAction(iconRes: Int, textRes: Int, modifier: Modifier = Modifier) {
    ActionItem(iconRes, textRes, modifier)
}

@Composable
fun Tab(textRes: Int, modifier: Modifier = Modifier, selected: Boolean = false) {
    Text(
        text = stringResource(textRes),
        modifier = modifier
            .background(
                if (selected) Color(0xFFEAC2D0) else Color.Transparent,
                RoundedCornerShape(50)
            )
            .padding(start = 13.dp, top = 4.dp, end = 13.dp, bottom = 3.dp),
        color = if (selected) Color.White else Color(0xFF4B4B4B),
        fontSize = 14.sp
    )
}

// Maps a 0..1 slider value to -1..1
fun onAdjustValueChange(adjust: FaceState.Page.Adjust, value: Float) {
    // For example, 0 gives -1, 0.5 gives 0 and 0.75 gives 0.5.
    adjust.onValueChange(value * 2f - 1f)
}

/**
 * Callbacks arrive as State so the listeners call whichever lambda is current when the event
 * fires.
 */
fun createSliderLayout(
    setFacePlumpIntensity: State<(Float) -> Unit>,
    setPositiveFacePlump: State<(Boolean) -> Unit>,
    context: Context
): LinearLayout {
    val binding = LayoutFaceSliderBinding.inflate(LayoutInflater.from(context))
    return binding.run {
        slider.setListener {
            onSliderChanged(this, setFacePlumpIntensity, it.toFloat())
        }
        btnCompare.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    setPositiveFacePlump.value(false)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    setPositiveFacePlump.value(true)
                }
            }
            // Returning true consumes ACTION_DOWN; without it the view would not receive the
            // matching UP or CANCEL, and positive mode would never be restored.
            true
        }
    }.root
}

fun updateSliderLayout(progress: Float, twoWay: Boolean, layout: LinearLayout) {
    // The layout must have been created by createSliderLayout so the binding finds the slider.
    val binding = LayoutFaceSliderBinding.bind(layout)
    binding.slider.setProgress(progress)
    binding.slider.setMode(if (!twoWay) 1 else 0)
}

private fun onSliderChanged(
    binding: LayoutFaceSliderBinding,
    setFacePlumpIntensity: State<(Float) -> Unit>,
    progress: Float
) {
    // Mode is read at change time. For example, in two-way mode progress 0.25 becomes -0.5.
    setFacePlumpIntensity.value(when (binding.slider.getMode()) {
        1 -> progress
        else -> lerp(-1f, 1f, progress)
    })
}
