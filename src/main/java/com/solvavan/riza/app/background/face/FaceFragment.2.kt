package com.solvavan.riza.app.background.face

import com.solvavan.riza.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.MakeupCategoryItem
import unnamed.scrollItemIntoCenter

@Composable
fun LazyItemScope.retouchItem(
    enabled: Boolean,
    updateSelectedIndexCallback: () -> Unit,
    selected: Boolean,
    switchStatus: Boolean,
    selectedIndex: MutableIntState,
) =
    faceRetouchItem(
        drawableId = R.drawable.retouchFirstIcon,
        strId = R.string.retouchFirstLabel,
        modifier = Modifier.clickable(
            enabled = enabled
        ) {
            onFirstItemClick(updateSelectedIndexCallback, selectedIndex)
        },
        selected = selected,
        switchStatus = switchStatus
    )

/**
 * The callback runs before the index changes, so it still sees the old index. The first item sets
 * 0, the second 1 and the third 2.
 */
inline fun onFirstItemClick(
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) {
    updateSelectedIndexCallback()
    selectedIndex.intValue = 0
}

@Composable
fun LazyItemScope.retouchItemThird(
    enabled: Boolean,
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) =
    faceRetouchItem(
        drawableId = R.drawable.retouchThirdIcon,
        strId = R.string.retouchThirdLabel,
        modifier = Modifier.clickable(
            enabled = enabled
        ) {
            onThirdItemClick(updateSelectedIndexCallback, selectedIndex)
        }
    )

inline fun onThirdItemClick(
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) {
    updateSelectedIndexCallback()
    selectedIndex.intValue = 2
}

@Composable
fun LazyItemScope.retouchItemSecond(
    enabled: Boolean,
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) =
    faceRetouchItem(
        drawableId = R.drawable.retouchSecondIcon,
        strId = R.string.retouchSecondLabel,
        modifier = Modifier.clickable(
            enabled = enabled
        ) {
            onSecondItemClick(updateSelectedIndexCallback, selectedIndex)
        }
    )

inline fun onSecondItemClick(
    updateSelectedIndexCallback: () -> Unit,
    selectedIndex: MutableIntState,
) {
    updateSelectedIndexCallback()
    selectedIndex.intValue = 1
}

@Composable
fun FaceMakeupCategoryList(
    items: List<MakeupCategoryItem>,
    onBack: () -> Unit,
    recentlyUsedId: Long?,
    onItemSelected: (MakeupCategoryItem) -> Unit,
    defaultSelectedId: Long?,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    autoScrollToItemEnabled: Boolean = true,
) {
    // derivedStateOf restarts the effect below only when the first visible index changes, not on
    // every scroll offset change.
    val current by remember(state) {
        derivedStateOf {
            state.firstVisibleItemIndex
        }
    }
    // The effect keeps calling the latest onBack without restarting when only the lambda changes.
    val onBackUpdated = rememberUpdatedState(newValue = onBack)
    // Notifies once the first visible item comes within 15 items of the end of the list
    LaunchedEffect(key1 = items, key2 = current) {
        if (items.isNotEmpty()) {
            // With 40 items (lastIndex 39) this fires once the first visible index reaches 24;
            // with 16 or fewer items it fires at index 0. It fires again on every index change
            // while within range.
            if (items.lastIndex - current <= 15) onBackUpdated.value.invoke()
        }
    }
    val onSelectedState = rememberUpdatedState(newValue = onSelect)
    // Runs again only when the list or the default id changes. A null id, or one not in the list,
    // leaves the scroll position as it is and skips onSelect.
    LaunchedEffect(items, defaultSelectedId) {
        if (defaultSelectedId == null) return@LaunchedEffect
        val selectedIndex = items.indexOfFirst { it.id == defaultSelectedId }
        if (selectedIndex == -1) return@LaunchedEffect
        // onSelect runs only after scrollItemIntoCenter returns, so it comes after the item is
        // centred.
        state.scrollItemIntoCenter(selectedIndex)
        onSelectedState.value.invoke()
    }
    // The same flag gates both user scrolling and item clicks in populateItems.
    LazyRow(
        modifier = modifier
            .systemGestureExclusion(),
        state = state,
        contentPadding = PaddingValues(horizontal = 27.dp, vertical = 0.dp),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(30.dp),
        userScrollEnabled = autoScrollToItemEnabled,
    ) {
        populateItems(items, recentlyUsedId, autoScrollToItemEnabled, onItemSelected)
    }
}

@Composable
fun FaceMakeupCategory(
    title: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the item whose id equals recentlyUsedId is drawn dark, and a null id matches no
        // item.
        Text(
            text = title,
            color = Color(
                if (selected) 0xFF4B4B4B else 0xFF999999
            ),
            fontSize = 13.sp
        )
        Spacer(Modifier.height(2.dp))
    }
}

/**
 * Item ids must be unique because they serve as LazyRow keys, and a repeated key makes the list
 * throw.
 */
fun LazyListScope.populateItems(
    items: List<MakeupCategoryItem>,
    recentlyUsedId: Long?,
    autoScrollToItemEnabled: Boolean,
    onItemSelected: (MakeupCategoryItem) -> Unit,
) = items(
    items,
    key = { it.id },
) { item ->
    FaceMakeupCategory(
        title = item.name,
        selected = item.id == recentlyUsedId,
        modifier = Modifier
            .clickable(enabled = autoScrollToItemEnabled) {
                onItemSelected(item)
            },
    )
}
