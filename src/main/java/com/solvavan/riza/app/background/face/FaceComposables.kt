package com.solvavan.riza.app.background.face

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import unnamed.FaceAdjustment
import unnamed.ValueSource
import unnamed.drawablePainter

internal object FaceComposables {
    @Composable
    fun FacePlumpPanel(
        plump: FaceAdjustment.FaceOptions.Plump,
        modifier: Modifier = Modifier,
        state: LazyListState = rememberLazyListState(),
        enabled: Boolean = true
    ) {
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = Modifier.height(27.dp))
            FacePlumpItemList(
                list = plump.items,
                selected = plump.appliedIds,
                id = plump.selectedId,
                onClick = plump.onClick,
                onSelect = plump.onSelect,
                selection = plump.selection,
                onSlide = plump.onSlide,
                modifier = Modifier.fillMaxWidth(),
                state = state,
                enabled = enabled
            )
            Spacer(modifier = Modifier.height(21.dp))
            // The slider row appears only when an item is selected and the intensity is a real
            // number; NaN hides it.
            if (plump.selectedId != null && !plump.intensity.isNaN()) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    facePlumpIntensitySlider(
                        value = plump.intensity,
                        onValueChange = plump.onIntensityChange,
                        modifier = Modifier.align(Alignment.Center).fillMaxWidth().padding(start = 92.dp - 12.dp, end = 64.dp - 12.dp),
                    )
                    // Remembered so the same source, and its press state, survives recomposition.
                    val interactionSource = remember { MutableInteractionSource() }
                    val isPressed by interactionSource.collectIsPressedAsState()
                    // While the button is held the effect is hidden
                    LaunchedEffect(isPressed, plump.onEffectVisibleChange) { plump.onEffectVisibleChange.invoke(!isPressed) }
                    // The empty click handler is still needed: without clickable, no press
                    // interactions reach interactionSource and isPressed never changes.
                    Image(
                        painter = drawablePainter(R.drawable.plumpPress),
                        contentDescription = stringResource(R.string.plumpPress),
                        modifier = Modifier.align(Alignment.CenterEnd).padding(end = 24.dp)
                            .clickable(interactionSource = interactionSource, onClick = { })
                    )
                    facePlumpItemClear(
                        modifier = Modifier.align(Alignment.CenterStart).padding(start = 24.dp).clickable(onClick = {
                            dispatchSelection(plump)
                        })
                    )
                }
            }
        }
    }

    @Composable
    fun FacePlumpSliderThumb(value: Float, state: SliderState) {
        Box(contentAlignment = Alignment.Center) {
            Image(painter = drawablePainter(R.drawable.sliderThumb), contentDescription = null)
            // The label is given 1dp of layout width and allowed to overflow, so it stays centred
            // on the thumb without widening the box, and sits 18.5dp above it.
            Text(
                text = Math.round(100f * value).toString(),
                modifier = Modifier.width(1.dp).wrapContentWidth(unbounded = true).offset(y = -18.5.dp),
                color = Color(0xFFECC1CE),
                fontSize = with(LocalDensity.current) { 11.dp.toSp() },
            )
        }
    }

    fun firstVisibleItemIndex(state: LazyListState): Int = state.firstVisibleItemIndex

    fun readSource(source: ValueSource): Any? = source.current()

    @Composable
    fun FaceMakeupItem(
        selectedId: Long?,
        enabled: Boolean,
        onSelect: (Long?) -> Unit,
        scope: LazyItemScope
    ) {
        val hasSelection = selectedId != null
        val iconRes = if (hasSelection) R.drawable.makeupClearEnabled else R.drawable.makeupClearDisabled
        val label = R.string.makeupClear
        // Clearing works only when enabled and something is selected; it passes null to onSelect.
        faceMakeupAction(iconRes, label, Modifier.clickable(enabled = enabled && hasSelection, onClick = { onSelect(null) }))
    }

    @Composable
    fun FaceMakeupAddAction(
        enabled: Boolean,
        handler: () -> Unit,
        selectedId: MutableIntState,
        scope: androidx.compose.foundation.lazy.LazyItemScope
    ) {
        val iconRes = R.drawable.controlItemFirst
        val label = R.string.controlItemFirst
        // The handler runs first, then the selection index is set to 0.
        FaceReshapeItem(iconRes, label, Modifier.clickable(enabled = enabled) { handler(); setSelectedIndex(selectedId, 0) })
    }

    @Composable
    fun FaceMakeupSortAction(
        enabled: Boolean,
        handler: () -> Unit,
        selectedId: MutableIntState,
        scope: androidx.compose.foundation.lazy.LazyItemScope
    ) {
        val iconRes = R.drawable.controlItemSecond
        val label = R.string.controlItemSecond
        // The handler runs first, then the selection index is set to 1.
        FaceReshapeItem(iconRes, label, Modifier.clickable(enabled = enabled) { handler(); setSelectedIndex(selectedId, 1) })
    }
}
