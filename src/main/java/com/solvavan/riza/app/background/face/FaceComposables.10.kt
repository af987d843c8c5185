package com.solvavan.riza.app.background.face

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.*
import unnamed.FaceUiState.FaceOptions

@Composable
fun FaceToolContent(
    reshapeActions: FaceReshapeActions,
    options: FaceOptions,
    reshapeListState: LazyListState,
    reshapeEnabled: Boolean,
    onControlAction: () -> Unit,
    onControlSecondAction: () -> Unit,
    onControlThirdAction: () -> Unit,
    onControlFourthAction: () -> Unit,
    onControlFifthAction: () -> Unit,
    controlListState: LazyListState,
    retouchSelectionHasAdjust: Boolean,
    onRetouchSelect: (Int) -> Unit,
    retouchStrength: Float,
    onRetouchStrengthChange: (Float) -> Unit,
    onRetouchPick: (Int) -> Unit,
    onRetouchReset: () -> Unit,
    onRetouchApply: () -> Unit,
    onRetouchCancel: () -> Unit,
    retouchListState: LazyListState,
    makeupEnabled: Boolean,
    makeupTypeListState: LazyListState,
    makeupItemListState: LazyListState,
    faceColorListState: LazyListState,
    hairColorEnabled: Boolean,
    hairColorListState: LazyListState,
    facePlumpListState: LazyListState,
    facePlumpEnabled: Boolean,
    animatedContentScope: AnimatedContentScope,
    currentTab: FaceOptions.FaceTab,
) {
    // Only the panel for currentTab is composed. The list states come from the caller, so a
    // panel's scroll position is kept across tab switches.
    when (currentTab) {
        FaceOptions.FaceTab.FaceReshape ->                 FaceReshapeTab(
                reshapeActions,
                options.reshape,
                reshapeListState,
                reshapeEnabled,
                Modifier.fillMaxWidth()
            )

        FaceOptions.FaceTab.Control ->                 ControlPanel(
                onControlAction,
                onControlSecondAction,
                onControlThirdAction,
                onControlFourthAction,
                onControlFifthAction,
                Modifier.fillMaxWidth(),
                controlListState
            )

        FaceOptions.FaceTab.FaceRetouch ->                 FaceRetouchPanel(
                retouchSelectionHasAdjust,
                onRetouchSelect,
                retouchStrength,
                onRetouchStrengthChange,
                onRetouchPick,
                onRetouchReset,
                onRetouchApply,
                onRetouchCancel,
                Modifier.fillMaxWidth(),
                retouchListState
            )

        FaceOptions.FaceTab.FaceMakeup ->                 FaceMakeupPanel(
                makeupEnabled,
                options.makeup,
                Modifier.fillMaxWidth(),
                makeupTypeListState,
                makeupItemListState
            )

        FaceOptions.FaceTab.FaceColor ->                 FaceColorPanel(
                options.faceColor,
                Modifier.fillMaxWidth(),
                faceColorListState
            )

        FaceOptions.FaceTab.HairColor ->                 HairColorPanel(
                hairColorEnabled,
                options.hairColor,
                Modifier.fillMaxWidth(),
                hairColorListState
            )

        FaceOptions.FaceTab.FacePlump ->                 FacePlumpPanel(
                options.plump,
                Modifier.fillMaxWidth(),
                facePlumpListState,
                facePlumpEnabled
            )
    }
}

@Composable
fun FaceMakeupItemList(
    items: List<MakeupItem>,
    selectedItemId: Long?,
    onFirstVisibleItemIndexChange: () -> Unit,
    onItemClick: (Long) -> Unit,
    selectionChange: FaceOptions.FaceSelection?,
    onScrolledToSelectedItem: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    itemClickEnable: Boolean = true
) {
    // derivedStateOf turns scrolling into a change only when the first visible index moves. The
    // effect below therefore restarts per item, not per pixel.
    val firstVisibleItemIndex by
        remember(listState) { derivedStateOf { listState.firstVisibleItemIndex } }
    
    // Holding the latest callback here lets the effect call it without restarting when the caller
    // passes a new lambda.
    val currentOnFirstVisibleItemIndexChange by
        rememberUpdatedState(newValue = onFirstVisibleItemIndexChange)
    // Ask for more items once the first visible item is within 15 of the end.
    LaunchedEffect(
        key1 = items,
        key2 = firstVisibleItemIndex,
    ) {
        // With 40 items (lastIndex 39), this asks for more once the first visible index reaches
        // 24. An empty list never asks. Because items is also a key, a grown list checks again at
        // the same scroll position.
        if (items.isEmpty() || items.lastIndex - firstVisibleItemIndex > 15) {
            return@LaunchedEffect
        }
        currentOnFirstVisibleItemIndexChange()
    }
    
    val currentOnScrolledToSelectedItem by
        rememberUpdatedState(newValue = onScrolledToSelectedItem)
    // This runs again whenever the list or the selection change. A null selection means there is
    // nothing to scroll to.
    LaunchedEffect(
        key1 = items,
        key2 = selectionChange,
    ) {
        if (selectionChange == null) {
            return@LaunchedEffect
        }
        val currentSelectedItemId = selectionChange.itemId
        var selectedItemIndex = 0
        if (currentSelectedItemId != null) {
            // Rows are addressed one past the item's position in items, and a null itemId targets
            // row 0.
            selectedItemIndex = items.indexOfFirst { it.id == selectionChange.itemId } + 1
        }
        if (selectedItemIndex == -1) {
            return@LaunchedEffect
        }
        listState.scrollItemIntoCenter(selectedItemIndex)
        // This is reported only after scrollItemIntoCenter returns, so the caller can clear
        // selectionChange without cancelling the scroll.
        currentOnScrolledToSelectedItem()
    }
    
    // Gesture exclusion keeps horizontal drags near the screen edges from being taken as system
    // back gestures.
    LazyRow(
        state = listState,
        modifier =
            modifier
                .systemGestureExclusion()
        ,
        contentPadding =
            PaddingValues(
                horizontal = 26.dp - 4.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = itemClickEnable
    ) {
        addItems(
            items = items,
            selectedItemId = selectedItemId,
            itemClickEnable = itemClickEnable,
            onItemClick = onItemClick,
            lazyScope = this
        )
    }
}

@Composable
fun HairColorAction(
    iconRes: Int,
    nameRes: Int,
    modifier: Modifier = Modifier,
) {
    val name = stringResource(id = nameRes)
    // IntrinsicSize.Min sizes the column to the icon. The label's fillMaxWidth then cannot widen
    // it, and long names are ellipsized to the icon's width.
    Column(
        modifier = modifier.width(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = iconPainter(iconRes),
            contentDescription = name,
            modifier = Modifier.padding(all = 4.dp)
        )
        Spacer(Modifier.height(5.dp))
        Text(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
            text = name,
            color = Color(0xFFACACAC),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
