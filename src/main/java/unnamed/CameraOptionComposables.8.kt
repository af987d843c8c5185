package unnamed

import com.solvavan.riza.R

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.CameraUiState.CameraFilterState
import unnamed.CameraUiState.CameraFilterState.CameraGridsState
import unnamed.CameraUiState.CameraFilterState.CameraGridsState.TimestampPanelState
import unnamed.CameraUiState.CameraFilterState.SelectState
import unnamed.TimestampOptions.TimestampOption

fun loadImageInto(url: String, imageView: AppCompatImageView) {
  val img = url
  
  imageView
    .let(Glide::with)
    .load(img)
    .apply(ImageLoadOptions.defaultOptions())
    .into(imageView)
}

@Composable
fun RowScope.BottomPanel(state: CameraGridsState, zoomState: CameraFilterState) {
  val rowMod = Modifier.weight(weight = 1f)
  
  Row(
    modifier = rowMod,
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Start
  ) {
    // The two spacers split the width the slider leaves at 95:34.
    Spacer(modifier = Modifier.weight(weight = 95f))
    
    val ticks = zoomState.sliderTicks
    // The slider shows only in mode 0, with the flag inactive and at least one tick.
    if (zoomState.mode == 0 && !state.flags.isActive && ticks.isNotEmpty()) {
      val value = zoomState.sliderValue
      val action = { it: Float ->
        zoomState.sliderCallback(it)
      }
      
      ZoomSlider(value = value, ticks = ticks, onChange = action)
    }
    
    Spacer(modifier = Modifier.weight(weight = 34f))
  }
  
  ClickableFlagItem(modifier = Modifier.clickable { state.onClickFlag(3) })
}

@Composable
fun ScreenFlashList(
  items: List<SliderOptionItem>,
  selectedId: Long?,
  onEffectSelect: (Long) -> Unit,
  paddingState: SelectState?,
  dismissState: () -> Unit,
  defaultAction: () -> Unit,
  modifier: Modifier = Modifier,
  listState: LazyListState = rememberLazyListState(),
) {
  // The effect is keyed only on items and paddingState, so this reads the latest dismissState
  // without restarting it.
  val callbackRef = rememberUpdatedState(dismissState)
  
  // Restarts whenever items or paddingState change; a null paddingState does nothing.
  LaunchedEffect(items, paddingState) {
    val state = paddingState ?: return@LaunchedEffect
    val selectedId = state.selectedId
    // offset by one for the leading item of the row
    val index = if (selectedId == null) {
      0
    } else {
      // The lookup uses the state's id, not the selectedId parameter; an item at position 2 gives
      // index 3. An absent id gives -1 + 1 = 0, the leading item.
      items.indexOfFirst { it.id == state.selectedId } + 1
    }
    
    if (index != -1) {
      listState.centerOnIndex(index)
      // The dismiss callback runs only after centerOnIndex returns.
      callbackRef.value.invoke()
    }
  }
  
  Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
  ) {
    val mod = Modifier
      .align(alignment = Alignment.BottomCenter)
      .systemGestureExclusion()
      .fillMaxWidth()
      .padding(
        start = 15.dp,
        end = 46.dp,
        bottom = 5.dp
      )
    val contentPadding = PaddingValues(horizontal = 18.dp, vertical = 6.dp)
    
    LazyRow(
      modifier = mod,
      state = listState,
      contentPadding = contentPadding,
      horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
      // This leading item takes index 0, so every entry below sits one index later.
      item {
        ScreenFlashItem(selectedId = selectedId, onItemSelect = onEffectSelect)
      }

      items(
      items = items,
      key = { it.id },
      itemContent = { entry: SliderOptionItem ->
        SelectableOptionItem(
          item = entry,
          isSelected = selectedId == entry.id,
          onClick = { onEffectSelect(entry.id) }
        )
      }
      )
    }
    
    // Declared after the row, so it draws above it where they overlap.
    Image(
      painter = drawablePainter(R.drawable.ic_screen_flash_action),
      contentDescription = stringResource(R.string.screen_flash_action),
      modifier = Modifier
        .align(alignment = Alignment.BottomEnd)
        .clickable(onClick = defaultAction)
        .padding(
          end = 14.dp,
          bottom = 12.dp
        )
    )
  }
}

@Composable
fun RowScope.FlagItemButton(
  enabled: CameraGridsState,
) {
  val mod = Modifier.clickable { enabled.onOptionsClick() }
  
  ClickableFlagItem(modifier = mod)
}

@Composable
fun ColumnScope.TimestampRow(pagerState: TimestampPanelState, selectedTimestampOption: TimestampOption) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier.fillMaxWidth()
  ) {
    Spacer(modifier = Modifier.height(16.dp))
    
    TimestampCategoryList(
      selectedCategory = pagerState.selectedCategory,
      onCategorySelected = pagerState.onCategorySelected,
      modifier = Modifier.fillMaxWidth(),
    )
    
    Spacer(modifier = Modifier.height(19.dp))
    
    TimestampList(
      items = pagerState.options,
      onReset = pagerState.resetSelection,
      onSelect = pagerState.onItemSelected,
      defaultValue = selectedTimestampOption,
      refreshKey = pagerState.selectedItem,
      onEffectSelect = pagerState.clearSelection,
      modifier = Modifier.fillMaxWidth(),
    )
    
    Spacer(modifier = Modifier.height(88.dp - 2.dp))
    
    // With no content, this box is only as tall as the navigation bar inset.
    Box(modifier = Modifier
      .navigationBarsPadding()
    )
  }
}
