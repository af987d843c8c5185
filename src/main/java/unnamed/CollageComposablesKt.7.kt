package unnamed

import com.solvavan.riza.R

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.Glide

@Composable
fun StitchingMenu(
    item: RatioMenuItemState,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 30:60 weights put the orientations a third of the way down the free space.
        Spacer(Modifier.weight(30f))
        Orientations(item.orientation(), onClick, Modifier.fillMaxWidth())
        Spacer(Modifier.weight(60f))
    }
}

private fun DrawScope.drawSelectedCircle(selected: Boolean) {
    if (selected) {
        drawCircle(Color(0xFFEAC2D0), 46.dp.toPx() / 2f, style = Stroke(1.5.dp.toPx()))
    }
}

@Composable
fun Tab(
    tab: CollageTab,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier.semantics(mergeDescendants = true) {

        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val text = when (tab) {
            CollageTab.Layouts -> R.string.tabLayouts
            CollageTab.Filters -> R.string.tabFilters
            CollageTab.Stickers -> R.string.tabStickers
        }
        Text(
            text = stringResource(id = text),
            modifier = Modifier
                .width(26.dp)
                .wrapContentWidth(unbounded = true),
            color = Color(if (selected) 0xFF333333 else 0xFF999999),
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(2.dp))
        // The transparent bar keeps unselected tabs the same height as the selected one.
        Box(
            Modifier
                .size(22.dp, 2.dp)
                .background(
                    color = if (selected) Color(0xFFEAC2D0) else Color.Transparent,
                    shape = RoundedCornerShape(50)
                )
        )
    }
}

@get:Composable
private inline val zeroWindowInsets get() = WindowInsets(0, 0, 0, 0)

private fun loadImage(url: String, view: AppCompatImageView) {
    Glide.with(view)
        .load(url)
        .c1(ImageLoadOptions.standard())
        .x0(ImageLoadTransformation())
        .into(view)
}

@Composable
fun FilterList(
    items: List<FilterSource>,
    onNearEnd: () -> Unit,
    selectedId: Long?,
    onItemClick: (Long) -> Unit,
    scrollToId: Long?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on onNearEnd, so a new onNearEnd instance discards the saved scroll position and
    // rebuilds the state from the current items and scrollToId.
    val listState = rememberSaveable(onNearEnd, saver = LazyListState.Saver) {
        createListState(items, scrollToId)
    }
    // derivedStateOf limits recomposition to changes of the index, not every scrolled pixel.
    val listIndex = remember(listState) {
        derivedStateOf { listState.listIndex() }
    }
    // Lets the effect call the newest callback without restarting on each new lambda.
    val onNearEnd by rememberUpdatedState(onNearEnd)
    val index by listIndex
    // Asks for more items once the visible position comes close to the end of the list.
    LaunchedEffect(items, index) {
        // An empty list has lastIndex -1, so no request is made.
        if (items.isNotEmpty()) {
            // With 40 items (lastIndex 39), index 24 or higher triggers a request.
            if (items.lastIndex - listIndex.value <= 15) {
                onNearEnd()
            }
        }
    }
    val onScrolled by rememberUpdatedState(onScrolled)
    // Also keyed on items, so a new list repeats the scroll while scrollToId is still set.
    LaunchedEffect(items, scrollToId) {
        val to = scrollToId ?: return@LaunchedEffect
        val index = items.indexOfFirst { it.filter().id() == to }
        listState.scrollItemIntoCenter(index)
        // Runs only after scrollItemIntoCenter returns.
        onScrolled()
    }

    // Keeps horizontal drags near the screen edges from being taken as system gestures.
    LazyRow(
        modifier.systemGestureExclusion(),
        listState,
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        addStickerCategories(items, selectedId, onItemClick)
    }
}
