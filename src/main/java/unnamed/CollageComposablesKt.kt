package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun Orientation(
    icon: Int,
    label: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
  Column(
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Top,
      modifier = modifier.semantics(mergeDescendants = true) {},
  ) {
    val painter = drawableResource(icon)
    Image(
        painter = painter,
        contentDescription = null,
        modifier =
            Modifier.background(
                    color =
                        if (selected) {
                          // Only the selected option gets a filled rounded background. Unselected
                          // ones stay transparent but keep the same 10.dp padding, so the layout
                          // does not shift.
                          Color(0xfffffafc)
                        } else {
                          Color.Transparent
                        },
                    shape = RoundedCornerShape(6.dp),
                )
                .padding(10.dp),
    )

    Spacer(Modifier.height(6.dp))
    Text(
        text = stringResource(id = label),
        color =
            if (selected) {
              Color(0xff4b4b4b)
            } else {
              Color(0xff999999)
            },
        fontSize = 10.sp,
        textAlign = TextAlign.Center,
    )
  }
}

@Composable
fun StickerList(
    state: LazyGridState,
    showLabels: Boolean,
    onDismiss: () -> Unit,
    items: List<Pair<Int, Int>>?,
    stickerId: Long?,
    isEnabled: Boolean,
    onReset: () -> Unit,
    onItemClick: (Int) -> Unit,
    onItemLongClick: (Int) -> Unit,
    itemStatus: CollageData.CollageMenu.CollageItem.StickerState.ItemStatus?,
    filterState: MutableState<Boolean>,
    scope: BoxWithConstraintsScope,
) {
  // The grid always has 5 columns. The whole-grid click is live only while filterState is true,
  // and a click clears it, so it fires at most once per time the filter is set.
  LazyVerticalGrid(
      columns = GridCells.Fixed(5),
      state = state,
      horizontalArrangement = Arrangement.spacedBy(12.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
      contentPadding = PaddingValues(horizontal = 26.dp, vertical = 6.dp),
      modifier =
          with(scope) { Modifier.matchParentSize() }
              .clickable(enabled = filterState.value) { filterState.value = false },
  ) {
    (0 until (items?.size ?: 0)).forEachIndexed { index, _ ->
      items ?: return@forEachIndexed
      // LazyVerticalGrid requires unique keys, so two pairs with the same first value would throw
      // when laid out.
      item(key = items[index].first) {
        val (start, end) = items[index]
        // When stickerId is set, only the item whose first value matches it draws anything. Every
        // other index still registers a grid item, but that item is empty.
        if (stickerId == null || stickerId == start.toLong()) {
          if (isEnabled && stickerId != null) {
            // The key never changes, so onReset runs once each time this item enters composition.
            // That happens only while the grid is enabled and narrowed to a single sticker.
            LaunchedEffect(true) { onReset() }
          }

          Column(
              modifier =
                  Modifier.pointerInput(start, end) {
                    // Taps and long presses are dropped while isEnabled is false. pointerInput
                    // restarts its gesture detector when start or end changes.
                    detectTapGestures(
                        onTap = {
                          if (!isEnabled) {
                            return@detectTapGestures
                          }
                          onItemClick(index)
                        },
                        onLongPress = {
                          if (!isEnabled) {
                            return@detectTapGestures
                          }
                          onItemLongClick(index)
                        },
                    )
                  }
          ) {
            StickerItem(
                icon = start,
                description = end,
                onDismiss = onDismiss,
                showLabel = showLabels,
                modifier =
                    Modifier.combinedClickable(
                        onLongClickLabel = null,
                        onLongClick = { onItemLongClick(index) },
                        onClick = { onItemClick(index) },
                        onClickLabel = null,
                    ),
            )
            if (showLabels && stickerId != null) {
              Text(
                  text = stringResource(id = end),
                  color = Color(0xff4084742b.toInt()),
                  fontSize = 10.sp,
                  textAlign = TextAlign.Center,
                  modifier = Modifier.align(Alignment.CenterHorizontally),
              )
            }
          }
        }
      }
    }
  }
  // The hint shows only for an active status with a non-null but empty list. A null list keeps it
  // hidden.
  AnimatedVisibility(
      visible =
          itemStatus is CollageData.CollageMenu.CollageItem.StickerState.ItemStatus.ItemStatusActive &&
              items != null &&
              items.size == 0,
      enter = fadeIn(),
      exit = fadeOut(),
      modifier = with(scope) { Modifier.align(Alignment.TopCenter) }.padding(top = 6.dp),
  ) {
    Text(
        text = stringResource(id = R.string.matching_animation_failed_hint),
        modifier =
            Modifier.background(
                    Color(0xbf0000_00.toInt()),
                    RoundedCornerShape(2.dp),
                )
                .padding(6.dp),
        color = Color(0xfff4f2ee),
        fontSize = 10.sp,
        textAlign = TextAlign.Center,
        lineHeight = 1.2.sp,
        letterSpacing = 0.sp,
    )
  }
}

@Composable
fun CollageMenu(
    ratioState: CollageData.CollageMenu.RatioOptionState,
    count: Int,
    modifier: Modifier = Modifier,
) {
  Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = modifier) {
    Spacer(Modifier.height(11.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
      // Each option passes its ratio as a float, e.g. 3/4 = 0.75, 16/9 ≈ 1.78.
      RatioOption(ratioState, 3.0f / 4.0f, R.drawable.ratio3x4Label, R.drawable.ratio3x4Icon)
      RatioOption(ratioState, 1.0f, R.drawable.ratio1x1Label, R.drawable.ratio1x1Icon)
      RatioOption(ratioState, 4.0f / 3.0f, R.drawable.ratio4x3Label, R.drawable.ratio4x3Icon)
      RatioOption(ratioState, 9.0f / 16.0f, R.drawable.ratio9x16Label, R.drawable.ratio9x16Icon)
      RatioOption(ratioState, 16.0f / 9.0f, R.drawable.ratio16x9Label, R.drawable.ratio16x9Icon)
      RatioOption(ratioState, 2.0f / 3.0f, R.drawable.ratio2x3Label, R.drawable.ratio2x3Icon)
      RatioOption(ratioState, 3.0f / 2.0f, R.drawable.ratio3x2Label, R.drawable.ratio3x2Icon)
    }
    Spacer(Modifier.height(10.dp))
    // The initial value is read once. remember has no key, so a later change in ratioState does
    // not re-seed it.
    val selectedId = remember { mutableStateOf<Int?>(ratioState.selectedIndex()) }
    val listState = rememberLazyListState()
    val effectKey = selectedId.value
    // Scroll the pending index into view once, then clear it
    androidx.compose.runtime.LaunchedEffect(effectKey) {
      // Clearing the value changes the effect key to null. The effect then runs again and stops
      // here.
      val index = selectedId.value ?: return@LaunchedEffect
      listState.scrollItemIntoCenter(index)
      selectedId.value = null
    }
    // The pairs are rebuilt only when count changes, not on every recomposition.
    val imagePairs = remember(count) { count.getImagePairsForCount() }
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        modifier = Modifier.systemGestureExclusion(),
    ) {
      // Any non-null index written to selectedId re-runs the scroll effect above and centres that
      // item.
      imagePairs.addCollageItems(ratioState, selectedId, this)
    }
    Spacer(Modifier.height(12.dp))
  }
}
