package com.solvavan.riza.app.background.face

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import unnamed.FaceOptions
import unnamed.HairColorItem
import unnamed.scrollItemIntoCenter

@Composable
private fun HairColorItemList(
    list: List<HairColorItem>,
    selectedColor: Long?,
    onSliderValueChanged: () -> Unit,
    onClickItem: (hexCode: Long) -> Unit,
    lastSelection: FaceOptions.FaceSelection.ColorSelection?,
    onSliderValueReleased: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    enableScroll: Boolean = true
) {
    if (list.isEmpty()) return

    // Calculate the index of the first visible item.
    val derivedState = remember(listState) {
        // Changes only when the first visible index changes, not on every scroll offset.
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
        }
    }
    // Both callbacks are read through updated state so the effects call the latest one without
    // restarting.
    val rememberedOnSliderValueChanged by rememberUpdatedState(onSliderValueChanged)
    // Notify once the visible position is within 10 items of the end of the list.
    LaunchedEffect(list, derivedState.value) {
        // With no visible items the index is -1, so a list of up to 10 items notifies at once.
        // Example: lastIndex 29 and first visible 19 give 10, which notifies.
        if (list.isNotEmpty() && list.lastIndex - derivedState.value <= 10) {
            rememberedOnSliderValueChanged.invoke()
        }
    }
    val rememberedOnSliderValueReleased by rememberUpdatedState(onSliderValueReleased)
    LaunchedEffect(list, lastSelection) {
        if (lastSelection == null) return@LaunchedEffect
        val index = if (lastSelection.colorHex == null) -1 else list.indexOfFirst { it.colorHex == lastSelection.colorHex }
        // A null colour and a colour not in the list both give -1, so position 0 is centred; a
        // match at list index i centres position i + 1.
        listState.scrollItemIntoCenter(index + 1)
        rememberedOnSliderValueReleased()
    }

    LazyRow(
        modifier = modifier
            .systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 26.dp - 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = enableScroll,
        content = remember(list, selectedColor, onClickItem, enableScroll) {
            { addHairColorItems(list, selectedColor, enableScroll, onClickItem, this) }
        }
    )
}
