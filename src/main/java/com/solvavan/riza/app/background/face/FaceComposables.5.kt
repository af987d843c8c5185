package com.solvavan.riza.app.background.face

import com.solvavan.riza.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import unnamed.FaceAdjustment.FaceOptions.FaceTab
import unnamed.PlumpItem
import unnamed.scrollItemIntoCenter

// This file is one part of a larger set of face-editing composables. This part
// holds the intensity slider, the plump item list, the tab row and their small
// helpers.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FaceColorIntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    thumbPosition: Float = Float.NaN,
    highlighted: Boolean = false,
    trackBrush: Brush? = null,
) {
    // NaN means no marker. The bitmap is loaded only when a position is given.
    val icon: ImageBitmap? = if (thumbPosition.isNaN().not()) {
        ImageBitmap.imageResource(R.drawable.skin_tone_ic)
    } else {
        null
    }
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.height(40.dp),
        thumb = {
            FaceColorIntensitySlider(highlighted, value, it)
        },
        track = {
            faceColorIntensitySlider(
                trackBrush,
                highlighted,
                thumbPosition,
                icon,
                it,
            )
        },
    )
}

private fun LazyListScope.FacePlumpItemList(
    data: List<PlumpItem>,
    selectedFaceIds: Set<Long>,
    loadedImage: Boolean,
    onClick: (PlumpItem?) -> Unit,
    errorId: Long?,
) {
    item {
        FacePlumpItem(selectedFaceIds, loadedImage, onClick)
    }
    // Keys must be unique within the list, so two items with the same id would fail.
    items(
        items = data,
        key = { it.unwrapResult().id },
    ) { item ->
        runWithNull(onClick) {
            item
        }
    }
}

@Composable
fun Tabs(
    tab: FaceTab,
    onTabSelected: (FaceTab) -> Unit,
    scrollToTab: FaceTab?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
    extraAction: () -> Unit = {},
) {
    val listState = rememberLazyListState()
    LaunchedEffect(listState, scrollToTab) {
        // A null request means nothing to scroll. onScrolled runs only after the scroll finishes,
        // so the caller can clear the request.
        scrollToTab ?: return@LaunchedEffect
        val index = when (scrollToTab) {
            FaceTab.Control -> 1
            FaceTab.FaceReshape -> 0
            FaceTab.FaceRetouch -> 2
            FaceTab.FaceMakeup -> 3
            FaceTab.FaceColor -> 4
            FaceTab.HairColor -> 5
            FaceTab.FacePlump -> 6
        }
        // The item scrolled to is one past the mapped index. The mapping does not follow enum
        // order: FaceReshape is 0 and Control is 1.
        listState.scrollItemIntoCenter(index + 1)
        onScrolled()
    }
    LazyRow(
        modifier = modifier
            .systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(
            horizontal = 29.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        tabs(tab, onTabSelected, extraAction)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
fun DrawScope.drawSliderTrack(
    brush: Brush?,
    state: SliderState,
    highlighted: Boolean,
    thumbPosition: Float,
    icon: ImageBitmap?,
) {
    val rtl = layoutDirection == LayoutDirection.Rtl
    val width = size.width
    val offsetY = center.y
    var start = Offset(0f, offsetY)
    var end = Offset(width, offsetY)
    // Swapping the ends mirrors every fraction below, so values are measured from the right edge
    // in RTL.
    if (rtl) {
        val tmp = start
        start = end
        end = tmp
    }
    if (brush != null) {
        drawLine(
            brush = brush,
            start = start,
            end = end,
            strokeWidth = 3.dp.toPx(),
            cap = StrokeCap.Round,
        )
    } else {
        drawLine(
            color = Color(0xFF_E7_E7_E7),
            start = start,
            end = end,
            strokeWidth = 3.dp.toPx(),
            cap = StrokeCap.Round,
        )
        // Fill end as a fraction of the track. Width 200 and value 0.25 give x 50; in RTL start is
        // 200 and end 0, so x is 150.
        val xB = (end.x - start.x) * state.value + start.x
        val inactB = Offset(xB, offsetY)
        val inacStart =
            if (!highlighted) {
                Offset(start.x, offsetY)
            } else {
                // When highlighted, the fill starts at the track midpoint (x 100 for width 200),
                // so it grows outward from the centre instead of from the start edge.
                Offset(end.x / 2 + start.x / 2, offsetY)
            }
        drawLine(
            color = Color(0xFF_EC_C1_CE),
            start = inacStart,
            end = inactB,
            strokeWidth = 3.dp.toPx(),
            cap = StrokeCap.Round,
        )
    }
    if (thumbPosition.isNaN().not() && icon != null) {
        // thumbPosition is a fraction of the track like the value. The icon is centred on that
        // point, both horizontally and vertically.
        val position = (end.x - start.x) * thumbPosition + start.x
        val x = position - icon.width / 2f
        val y = offsetY - icon.height / 2f
        drawImage(icon, topLeft = Offset(x, y))
    }
}

@Composable
private fun FacePlumpItem(
    selectedFaceIds: Set<Long>,
    loadedImage: Boolean,
    onClick: (PlumpItem?) -> Unit,
) {
    // A null click means apply to all. It is enabled only once an image is loaded and a face is
    // selected.
    val hasFace = selectedFaceIds.isNotEmpty()
    FacePlumpAction(
        icon = if (hasFace) R.drawable.retoucher_locked else R.drawable.plump_apply_all_ic,
        label = R.string.retoucher_apply_all,
        modifier = Modifier.clickable(
            enabled = loadedImage && hasFace,
            onClick = { onClick(null) },
        ),
    )
}
