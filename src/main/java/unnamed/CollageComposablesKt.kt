/*
 * Builds the Compose UI of a collage editor's bottom panel. It covers the layout, filter and
 * sticker tabs, the aspect-ratio and layout pickers, the two-way orientation picker, category and
 * filter rows, the sticker grid, parts of the filter intensity slider, a confirmation dialog and a
 * saved-result bottom sheet. Most composables hold no state of their own: they read values from
 * the view-model screen types and report taps through callbacks. The horizontal lists keep a
 * saveable LazyListState that starts at a requested id, call a load-more callback when the first
 * visible item is within 15 of the end, and centre a requested id before reporting it done.
 * Preview images go into AndroidView-hosted ImageViews through Glide.
 */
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.*
import androidx.compose.material3.SliderState
import androidx.compose.runtime.*
import androidx.compose.ui.platform.LocalDensity
import com.solvavan.riza.app.background.collage.Layout
import android.content.Context
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.CollageTab
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.FilterItem as CollageFilterItem
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.FilterPanel
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.StickerItem as CollageStickerItem
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.StickerPanel
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll

/**
 * Draws one orientation option as an icon above a small label. The selected option gets a light
 * rounded background behind the icon and darker label text.
 */
@Composable
fun Orientation(
    icon: Int,
    label: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
  // Merging descendants makes accessibility services treat the icon and label as one node. The
  // empty block adds no extra semantics properties.
  Column(
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Top,
      modifier = modifier.semantics(mergeDescendants = true) {},
  ) {
    val painter = drawableResource(icon)
    // The background comes before the 10 dp padding, so the tinted rounded box encloses the
    // padding. When the option is not selected, the box is transparent but keeps the same size, so
    // changing the selection does not shift the layout.
    Image(
        painter = painter,
        contentDescription = null,
        modifier =
            Modifier.background(
                    color =
                        if (selected) {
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

/**
 * Shows stickers in a fixed five-column grid that fills the parent box. Over the grid it fades in
 * a hint when the user's own list is empty. The grid is clickable only while filterState is true,
 * and a tap sets the flag to false. While the flag is false the grid adds no click handling of its
 * own, so taps reach the items unchanged.
 */
@Composable
fun StickerListContent(
    state: LazyGridState,
    showLabels: Boolean,
    onDismiss: () -> Unit,
    items: List<CollageStickerItem>?,
    stickerId: Long?,
    isEnabled: Boolean,
    onReset: () -> Unit,
    onDelete: (Long) -> Unit,
    onSelect: (CollageStickerItem) -> Unit,
    itemStatus: Long?,
    filterState: MutableState<Boolean>,
    scope: BoxWithConstraintsScope,
) {
  // matchParentSize and align exist only on the box scope's receiver, which is why with(scope)
  // wraps them here and on the hint below.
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
    // The arguments are passed positionally, in an order that differs from this function's
    // parameter list: showLabels, items, onDismiss, filterState, stickerId, isEnabled, onReset,
    // onDelete, onSelect. Keep the two in step when either signature changes.
    buildStickerGridItems(
        showLabels,
        items,
        onDismiss,
        filterState,
        stickerId,
        isEnabled,
        onReset,
        onDelete,
        onSelect,
    )
  }
  // The hint shows only for the user's own group with a non-null but empty list. A null list keeps it
  // hidden.
  AnimatedVisibility(
      visible =
          itemStatus == null &&
              items != null &&
              items.size == 0,
      enter = fadeIn(),
      exit = fadeOut(),
      modifier = with(scope) { Modifier.align(Alignment.TopCenter) }.padding(top = 6.dp),
  ) {
    // The hint box is sized to one grid row by stickerListContent, which receives the same box
    // scope.
    stickerListContent(scope, this)
  }
}

/**
 * Shows a row of seven aspect ratios and, below it, a horizontal strip of the layouts available
 * for count images. selectedId starts at the current layout index, so the first composition
 * centres the current layout. A layout click writes its index into selectedId, which restarts the
 * effect and centres that item. After each scroll the value goes back to null. That change
 * restarts the effect once more, and the restarted run returns at once. Example: layoutIndex 3
 * gives key 3, item 3 is centred, the value becomes null, and the run for null does nothing.
 */
@Composable
fun CollageMenu(
    ratioState: CollageRatio,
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
      // Each option compares its ratio to ratioState.ratio with exact Float equality. An option
      // shows as selected only if the stored ratio came from the same expression, for example 3.0f
      // / 4.0f, which is 0.75f. Each option has weight 1f, so the seven options share the width
      // equally.
      RatioOption(ratioState, 3.0f / 4.0f, R.drawable.ratio3x4Label, R.drawable.ratio3x4Icon)
      RatioOption(ratioState, 1.0f, R.drawable.ratio1x1Label, R.drawable.ratio1x1Icon)
      RatioOption(ratioState, 4.0f / 3.0f, R.drawable.ratio4x3Label, R.drawable.ratio4x3Icon)
      RatioOption(ratioState, 9.0f / 16.0f, R.drawable.ratio9x16Label, R.drawable.ratio9x16Icon)
      RatioOption(ratioState, 16.0f / 9.0f, R.drawable.ratio16x9Label, R.drawable.ratio16x9Icon)
      RatioOption(ratioState, 2.0f / 3.0f, R.drawable.ratio2x3Label, R.drawable.ratio2x3Icon)
      RatioOption(ratioState, 3.0f / 2.0f, R.drawable.ratio3x2Label, R.drawable.ratio3x2Icon)
    }
    Spacer(Modifier.height(10.dp))
    // remember has no key here, so a later change to ratioState.layoutIndex made elsewhere is not
    // copied into selectedId. Only clicks in the strip write it.
    val selectedId = remember { mutableStateOf<Int?>(ratioState.layoutIndex) }
    val listState = rememberLazyListState()
    val effectKey = selectedId.value
    // Scroll the pending index into view once, then clear it
    androidx.compose.runtime.LaunchedEffect(effectKey) {
      val index = selectedId.value ?: return@LaunchedEffect
      listState.scrollItemIntoCenter(index)
      selectedId.value = null
    }
    // Keyed on count, so the entry list is rebuilt only when the number of images changes.
    // getImagePairsForCount throws for any count outside 1 to 9, and because it runs during
    // composition, count must stay in that range.
    val imagePairs = remember(count) { getImagePairsForCount(count) }
    // systemGestureExclusion asks the system not to treat swipes over this strip as system edge
    // gestures, so horizontal scrolling near the screen edges reaches the list.
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        modifier = Modifier.systemGestureExclusion(),
    ) {
      // The extension runs on the remembered entry list. It receives the row's LazyListScope and
      // the same selectedId state that the effect above watches.
      imagePairs.addCollageItems(ratioState, selectedId, this)
    }
    Spacer(Modifier.height(12.dp))
  }
}

/**
 * Lays out two orientation options evenly in a row. onSelect receives 0 or 1, and only for the
 * option that is not already selected.
 */
@Composable
fun Orientations(selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        @Composable
        fun Orientation(index: Int, selectedRes: Int, unselectedRes: Int, label: Int, modifier: Modifier = Modifier) {
            val isSelected = index == selected
            // The third argument is a Boolean, so this call resolves to the top-level
            // four-parameter Orientation and not to this local function. The click is disabled on
            // the selected option, so tapping it again does nothing.
            Orientation(if (isSelected) selectedRes else unselectedRes, label, isSelected, modifier.clickable(enabled = !isSelected, onClick = { onSelect(index) }))
        }

        Orientation(index = 0, selectedRes = R.drawable.firstOrientationSelected, unselectedRes = R.drawable.firstOrientationUnselected, label = R.string.firstOrientationLabel)
        Orientation(index = 1, selectedRes = R.drawable.secondOrientationSelected, unselectedRes = R.drawable.secondOrientationUnselected, label = R.string.secondOrientationLabel)
    }
}

/**
 * One of the seven ratio choices in CollageMenu, weighted to take an equal share of the row. Being
 * non-restartable, it has no recomposition scope of its own and recomposes together with its
 * caller.
 */
@Composable
@NonRestartableComposable
fun RowScope.RatioOption(ratioOption: CollageRatio, ratio: Float, selectedRes: Int, unselectedRes: Int) {
    val selected = ratio == ratioOption.ratio
    // The selected ratio cannot be clicked again. Any other ratio reports its own Float value
    // through onRatioChange.
    Ratio(res = if (selected) selectedRes else unselectedRes, selected = selected, modifier = Modifier.weight(1f).clickable(enabled = !selected, onClick = { ratioOption.onRatioChange(ratio) }))
}

/**
 * Draws a ratio image with a 12 by 3 dp bar under it.
 */
@Composable
fun Ratio(res: Int, selected: Boolean, modifier: Modifier = Modifier) {
    // The bar is drawn at alpha 0 rather than left out, so selected and unselected options keep
    // the same height and stay aligned in the row.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = resourcePainter(res), contentDescription = null)
        Spacer(modifier = Modifier.height(7.dp))
        // Selection indicator: only visible while this ratio is selected
        Box(modifier = Modifier.size(12.dp, 3.dp).background(Color(0xFFF0D9E8).copy(alpha = if (selected) 1f else 0f), RoundedCornerShape(50)))
    }
}

/**
 * Horizontal row of sticker category names. Its scroll state is saved across recreation and first
 * opens at the reachedEnd id. It asks for more categories near the end of the list, and it centres
 * reachedEnd whenever a new id is given.
 */
@Composable
fun StickerCategoryList(
    stickers: List<FilterCategoryEntity>,
    onLoadMore: () -> Unit,
    selectedSticker: Long?,
    onStickerSelected: (Long?) -> Unit,
    reachedEnd: Long?,
    onReachedEndChange: () -> Unit,
    modifier: Modifier = Modifier,
    startPadding: Dp = 18.dp,
) {
    // Keyed on onLoadMore: passing a different function instance discards the saved position and
    // builds a fresh state from createInitialListState.
    val scrollState = rememberSaveable(
        onLoadMore,
        saver = LazyListState.Saver
    ) { createInitialListState(stickers, reachedEnd) }

    // derivedStateOf means pixel scrolling within the same first item causes no recomposition.
    // Only a change of the index reaches the effect below.
    val firstVisibleIndex = remember(scrollState) {
        derivedStateOf { scrollState.firstVisibleItemIndex }
    }

    // Holding the callback in rememberUpdatedState lets the effect call the latest onLoadMore
    // without restarting whenever the caller passes a new lambda.
    val reachedEndState = rememberUpdatedState(onLoadMore)

    // Asks for more items once the first visible item is within 15 of the last one
    LaunchedEffect(stickers, firstVisibleIndex.value) {
        // Example: with 40 stickers the last index is 39. A first visible index of 24 gives 15,
        // which triggers a load; 23 gives 16, which does not. The effect runs only when the list
        // or the index changes, so each change asks at most once, and an empty list never asks.
        val shouldLoadMore = stickers.isNotEmpty() &&
                (stickers.lastIndex - firstVisibleIndex.value) <= 15
        if (shouldLoadMore) reachedEndState.value()
    }

    val reachedEndIndex = rememberUpdatedState(onReachedEndChange)

    // Runs again whenever the requested id or the list changes, so a request made before the
    // matching category has loaded is served once the list contains it.
    LaunchedEffect(stickers, reachedEnd) {
        if (reachedEnd == null) return@LaunchedEffect

        // When the id is not in the list, this index is -1, and it is passed on unchanged.
        val targetIndex = stickers.indexOfFirst { it.id == reachedEnd }

        // The effect suspends until scrolling ends, so the done callback runs afterwards. If a key
        // changes mid-scroll, the coroutine is cancelled and that callback is not called for the
        // old request.
        scrollState.scrollItemIntoCenter(targetIndex)
        reachedEndIndex.value()
    }

    LazyRow(
        state = scrollState,
        modifier = modifier.systemGestureExclusion(),
        contentPadding = PaddingValues(horizontal = startPadding),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each category becomes a text item through prepareStickersList.
        addStickerItems(stickers, selectedSticker, onStickerSelected)
    }
}

/**
 * Opens a full-width, square-cornered white bottom sheet with no drag handle and no window insets,
 * wrapping the saved-result content. The buttons receive the sheet state and a coroutine scope so
 * they can animate the sheet away before running their callbacks. A back press or scrim tap calls
 * onClose directly.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollageSaved(
    onClose: () -> Unit,
    onCollageReplayed: () -> Unit,
    content: @Composable () -> Unit,
    saveOption: () -> Unit,
    onReset: () -> Unit
) {
    // skipPartiallyExpanded opens the sheet fully and makes hide go straight to the hidden state,
    // with no half-open step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onClose,
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.White,
        scrimColor = Color(0x80000000),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0) }
    ) {
        // The names are remapped here: onReset runs from the primary button, saveOption from the
        // secondary button, onCollageReplayed from the end icon, and onClose from each of them
        // first.
        collageSavedContent(
            onAddClick = onReset,
            onEditClick = saveOption,
            onImageClick = onCollageReplayed,
            content = content,
            onCancelClick = onClose,
            scope = scope,
            state = sheetState,
        )
    }
}

/**
 * Adds one item per layout entry to the given lazy row. The selected layout shows its layout
 * drawable and cannot be clicked. Any other layout reports its index and asks the row to centre
 * it.
 */
fun List<ImageEntry>.addCollageItems(
    state: CollageRatio,
    scrollTo: MutableState<Int?>,
    scope: LazyListScope
) {
    val items = this
    // The content type is the entry's iconRes, so the lazy row reuses an item's composition only
    // for entries that share that resource.
    scope.items(
        items.size,
        contentType = { index -> items[index].iconRes }
    ) { index ->
        val item = items[index]
        // Highlighting follows state.layoutIndex, not scrollTo, which is only written on click.
        val isSelected = index == state.layoutIndex
        // The chosen layout shows its layout drawable, the others their icon.
        val labelRes = if (isSelected) item.layoutRes else item.iconRes
        // The selected layout cannot be clicked again. A click reports the index, then asks the
        // row to centre it.
        Layout(labelRes, Modifier.clickable(enabled = !isSelected, onClick = {
            state.onLayoutIndexChange(index)
            scrollTo.value = index
        }))
    }
}

/**
 * Gives the starting position for the category row: the index of the category whose id equals
 * reachedEnd, or 0 when none matches. Example: ids 5, 9, 12 with reachedEnd 12 give index 2, while
 * reachedEnd 7 gives -1 and so starts at 0. It is used only when there is no saved state to
 * restore.
 */
fun createInitialListState(
    stickers: List<FilterCategoryEntity>,
    reachedEnd: Long?
): LazyListState {
    val targetIndex = stickers.indexOfFirst { it.id == reachedEnd }
        .takeIf { it != -1 } ?: 0

    return LazyListState(
        firstVisibleItemIndex = targetIndex,
        firstVisibleItemScrollOffset = 0
    )
}

/**
 * Shows the switch-confirmation card in a dialog that does not use the platform default width, so
 * the content can fill the whole window. Both a dismiss request and the cancel button call
 * onDismiss.
 */
@Composable
internal fun CollageSwitchAlert(
    onAdd: () -> Unit,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        collageSwitchAlertContent(cancel = onDismiss, confirm = onAdd)
    }
}

/**
 * Rebuilds the entry list for imageCount and returns the layoutRes at index. It throws
 * IllegalArgumentException for an unsupported count, and an index outside the list fails with an
 * out-of-bounds exception.
 */
fun collageLayoutRes(imageCount: Int, index: Int): Int {
    return getImagePairsForCount(imageCount)[index].layoutRes
}

/**
 * Lists the layout entries for a collage of 1 to 9 images. The list position is the layout index
 * used by the strip and by collageLayoutRes, so reordering or inserting entries changes which
 * layout a stored index means. Entry counts per image count are 1, 2, 5, 6, 10, 7, 8, 5 and 5.
 */
fun getImagePairsForCount(imageCount: Int): List<ImageEntry> {
    return buildList {
        when (imageCount) {
            1 -> {
                // With one image there is a single layout, and both resources of its entry are the
                // same drawable.
                add(ImageEntry(R.drawable.ID_ONE_PIECE, R.drawable.ID_ONE_PIECE))
            }

            2 -> {
                add(ImageEntry(R.drawable.ID_TWO_PIECES_A, R.drawable.collage2Layout1Icon))
                add(ImageEntry(R.drawable.ID_TWO_PIECES_B, R.drawable.collage2Layout2Icon))
            }

            3 -> {
                add(ImageEntry(R.drawable.ID_THREE_PIECES_A, R.drawable.collage3Layout1Icon))
                add(ImageEntry(R.drawable.ID_THREE_PIECES_B, R.drawable.collage3Layout2Icon))
                add(ImageEntry(R.drawable.ID_THREE_PIECES_C, R.drawable.collage3Layout3Icon))
                add(ImageEntry(R.drawable.ID_THREE_PIECES_D, R.drawable.collage3Layout4Icon))
                add(ImageEntry(R.drawable.ID_THREE_PIECES_E, R.drawable.collage3Layout5Icon))
            }

            4 -> {
                add(ImageEntry(R.drawable.ID_FOUR_PIECES_A, R.drawable.collage4Layout1Icon))
                add(ImageEntry(R.drawable.ID_FOUR_PIECES_B, R.drawable.collage4Layout2Icon))
                add(ImageEntry(R.drawable.ID_FOUR_PIECES_C, R.drawable.collage4Layout3Icon))
                add(ImageEntry(R.drawable.ID_FOUR_PIECES_D, R.drawable.collage4Layout4Icon))
                add(ImageEntry(R.drawable.ID_FOUR_PIECES_E, R.drawable.collage4Layout5Icon))
                add(ImageEntry(R.drawable.ID_FOUR_PIECES_F, R.drawable.collage4Layout6Icon))
            }

            5 -> {
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_A, R.drawable.collage5Layout1Icon))
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_B, R.drawable.collage5Layout2Icon))
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_C, R.drawable.collage5Layout3Icon))
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_D, R.drawable.collage5Layout4Icon))
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_E, R.drawable.collage5Layout5Icon))
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_F, R.drawable.collage5Layout6Icon))
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_G, R.drawable.collage5Layout7Icon))
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_H, R.drawable.collage5Layout8Icon))
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_I, R.drawable.collage5Layout9Icon))
                add(ImageEntry(R.drawable.ID_FIVE_PIECES_J, R.drawable.collage5Layout10Icon))
            }

            6 -> {
                add(ImageEntry(R.drawable.ID_SIX_PIECES_A, R.drawable.collage6Layout1Icon))
                add(ImageEntry(R.drawable.ID_SIX_PIECES_B, R.drawable.collage6Layout2Icon))
                add(ImageEntry(R.drawable.ID_SIX_PIECES_C, R.drawable.collage6Layout3Icon))
                add(ImageEntry(R.drawable.ID_SIX_PIECES_D, R.drawable.collage6Layout4Icon))
                add(ImageEntry(R.drawable.ID_SIX_PIECES_E, R.drawable.collage6Layout5Icon))
                add(ImageEntry(R.drawable.ID_SIX_PIECES_F, R.drawable.collage6Layout6Icon))
                add(ImageEntry(R.drawable.ID_SIX_PIECES_G, R.drawable.collage6Layout7Icon))
            }

            7 -> {
                add(ImageEntry(R.drawable.ID_SEVEN_PIECES_A, R.drawable.collage7Layout1Icon))
                add(ImageEntry(R.drawable.ID_SEVEN_PIECES_B, R.drawable.collage7Layout2Icon))
                add(ImageEntry(R.drawable.ID_SEVEN_PIECES_C, R.drawable.collage7Layout3Icon))
                add(ImageEntry(R.drawable.ID_SEVEN_PIECES_D, R.drawable.collage7Layout4Icon))
                add(ImageEntry(R.drawable.ID_SEVEN_PIECES_E, R.drawable.collage7Layout5Icon))
                add(ImageEntry(R.drawable.ID_SEVEN_PIECES_F, R.drawable.collage7Layout6Icon))
                add(ImageEntry(R.drawable.ID_SEVEN_PIECES_G, R.drawable.collage7Layout7Icon))
                add(ImageEntry(R.drawable.ID_SEVEN_PIECES_H, R.drawable.collage7Layout8Icon))
            }

            8 -> {
                add(ImageEntry(R.drawable.ID_EIGHT_PIECES_A, R.drawable.collage8Layout1Icon))
                add(ImageEntry(R.drawable.ID_EIGHT_PIECES_B, R.drawable.collage8Layout2Icon))
                add(ImageEntry(R.drawable.ID_EIGHT_PIECES_C, R.drawable.collage8Layout3Icon))
                add(ImageEntry(R.drawable.ID_EIGHT_PIECES_D, R.drawable.collage8Layout4Icon))
                add(ImageEntry(R.drawable.ID_EIGHT_PIECES_E, R.drawable.collage8Layout5Icon))
            }

            9 -> {
                add(ImageEntry(R.drawable.ID_NINE_PIECES_A, R.drawable.collage9Layout1Icon))
                add(ImageEntry(R.drawable.ID_NINE_PIECES_B, R.drawable.collage9Layout2Icon))
                add(ImageEntry(R.drawable.ID_NINE_PIECES_C, R.drawable.collage9Layout3Icon))
                add(ImageEntry(R.drawable.ID_NINE_PIECES_D, R.drawable.collage9Layout4Icon))
                add(ImageEntry(R.drawable.ID_NINE_PIECES_E, R.drawable.collage9Layout5Icon))
            }

            else -> {
                // Zero, negative counts and counts above 9 all end here, and the exception
                // propagates out of the calling composable.
                throw IllegalArgumentException("Unsupported image count $imageCount")
            }
        }
    }
}

/**
 * Thin LazyListScope-receiver wrapper that passes its arguments and the scope on to
 * prepareStickersList.
 */
fun LazyListScope.addStickerItems(
    stickers: List<FilterCategoryEntity>,
    selectedId: Long?,
    onSelect: (Long?) -> Unit
) {
    prepareStickersList(stickers, selectedId, onSelect, this)
}

/**
 * Grey rounded tile that shows a sticker image loaded by Glide, with five optional overlays, each
 * driven by its own flag. The overlays are a loading layer clipped to the tile, two badges at the
 * same top-end spot, a bottom label and a top-end icon. Children are drawn in order, so later
 * overlays sit above earlier ones.
 */
@Composable
fun StickerItem(imageUrl: String, showSpinner: Boolean, showPlaceholder: Boolean, showWhiteOverlay: Boolean, modifier: Modifier = Modifier, showLabel: Boolean = false, showSticker: Boolean = false) {
    Box(
        modifier = modifier.background(shape = RoundedCornerShape(6.dp), color = Color(0xFFE9E9E9)), contentAlignment = Alignment.Center
    ) {
        // The factory builds the ImageView once. The update block runs after creation and on each
        // recomposition, so a new imageUrl starts a new Glide load into the same view, which
        // replaces the view's earlier request. The 6 dp padding insets the image inside the grey
        // tile.
        AndroidView(factory = { ctx ->
            AppCompatImageView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }, modifier = Modifier
            .matchParentSize()
            .padding(6.dp), update = { view ->
            Glide.with(view).load(imageUrl).into(view)
        })
        AnimatedVisibility(
            visible = showSpinner,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(6.dp)),
            enter = fadeIn(),
            exit = fadeOut(),
            content = CollageComposableLambdas.loadingOverlay
        )
        // These two badges share one position. If both flags are true, the later one is drawn on
        // top. They use AnimatedVisibility's default enter and exit animations, not the plain
        // fades used by the other overlays.
        AnimatedVisibility(
            visible = showPlaceholder,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 9.dp, y = -4.dp), content = CollageComposableLambdas.badgeImage
        )
        AnimatedVisibility(
            visible = showWhiteOverlay,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 9.dp, y = -4.dp),
            content = CollageComposableLambdas.badgeImageAlt
        )
        AnimatedVisibility(
            visible = showLabel,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
            content = CollageComposableLambdas.bannerLabel
        )
        AnimatedVisibility(
            visible = showSticker,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 5.dp, y = -4.dp),
            enter = fadeIn(),
            exit = fadeOut(),
            content = CollageComposableLambdas.collageIconImage
        )
    }
}

/**
 * Category label in 12 sp text, dark grey when selected and light grey otherwise.
 */
@Composable
fun FilterCategoryItem(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Text(
        text = text, modifier = modifier, color = Color(0xFF333333).takeIf { (selected) } ?: Color(0xFF999999), fontSize = 12.sp
    )
}

/**
 * Horizontal row of filter categories. It starts at scrollToId, asks for more categories near the
 * end, and centres scrollToId when one is given, then calls onScrolledToId. It has the same
 * structure as StickerCategoryList, with its items built by buildStickerListItems.
 */
@Composable
fun FilterCategoryList(
    categories: List<FilterCategoryEntity>,
    onLoadMore: () -> Unit,
    selectedId: Long?,
    onCategoryClick: (FilterCategoryEntity) -> Unit,
    scrollToId: Long?,
    onScrolledToId: () -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 18.dp
) {
    // Keyed on onLoadMore, so a different function instance resets the saved position to the state
    // found for scrollToId.
    val listState = rememberSaveable(onLoadMore, saver = LazyListState.Saver) {
        findLazyListStateForId(categories, scrollToId)
    }
    // The by delegate reads the derived index, so this composable recomposes only when the first
    // visible index changes, not on every scroll pixel.
    val firstVisibleIndex by remember(listState) { derivedStateOf { firstVisibleListIndex(listState) } }
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    // Asks for more categories once the visible position gets close to the end of the list.
    LaunchedEffect(categories, firstVisibleIndex) {
        // Example: 20 categories give a last index of 19, so a first visible index of 4 or more
        // triggers a request. When a load adds categories, the list key changes and the check runs
        // again.
        if (categories.isNotEmpty() && categories.lastIndex - firstVisibleIndex <= 15) {
            currentOnLoadMore()
        }
    }
    val currentOnScrolledToId by rememberUpdatedState(onScrolledToId)
    // A null id means there is no pending request and nothing happens. Otherwise the row centres
    // the match, and only after the scroll completes is onScrolledToId called.
    LaunchedEffect(categories, scrollToId) {
        if (scrollToId == null) return@LaunchedEffect
        val index = categories.indexOfFirst { it.id == scrollToId }
        listState.scrollItemIntoCenter(index)
        currentOnScrolledToId()
    }
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        buildStickerListItems(categories, selectedId, onCategoryClick)
    }
}

/**
 * Sizes the empty-list hint to the height of one grid cell and centres the message in it.
 */
@Composable
public fun stickerListContent(
  scope: BoxWithConstraintsScope,
  visibilityScope: AnimatedVisibilityScope,
) {
  // One row of five stickers: the item height follows the width left after padding and gaps.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(((scope.maxWidth - 26.dp * 2f - 12.dp * 4) / 5f).coerceAtLeast(1.dp)),
    contentAlignment = Alignment.TopStart,
  ) {
    UserStickerEmptyMessage(Modifier.align(Alignment.Center))
  }
}

/**
 * Returns the state's current function. Reading it inside composition subscribes the caller to
 * later changes.
 */
public fun readFunction(state: State<(Float) -> Unit>): (Float) -> Unit
  = state.value

/**
 * Converts the current number with toInt, which truncates fractions toward zero, so 2.9 becomes 2.
 */
public fun readInt(state: State<Number>): Int = state.value.toInt()

/**
 * Lays out the switch-confirmation card, with a message and Cancel and Confirm pill buttons,
 * inside a column that fills the dialog window.
 */
@Composable
public fun collageSwitchAlertContent(cancel: () -> Unit, confirm: () -> Unit) {
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The spacers above and below the card split the leftover height in a 0xC5 to 0x11F ratio,
    // which is 197 to 287, so the card's top sits about 41% of the free space down from the top.
    Spacer(Modifier.weight(0xC5.toFloat()))
    Column(
      modifier = Modifier
        .width(250.dp)
        .background(Color.White, RoundedCornerShape(11.dp))
        .clickable(onClick = {})
        .padding(horizontal = 28.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Spacer(Modifier.height(28.dp))
      Text(
        text = stringResource(R.string.collageSwitchAlertMessage),
        color = Color(0xFF333333),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        lineHeight = 21.sp,
      )
      Spacer(Modifier.height(24.dp))
      Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
      ) {
        // Because clickable comes after the vertical padding, only the area inside the 7 dp and 6
        // dp insets responds to taps, while the border is drawn around the full 88 dp pill.
        // wrapContentSize centres the text, and the extra 1 dp nudges it down.
        Text(
          text = stringResource(R.string.collageSwitchAlertCancel),
          modifier = Modifier
            .width(88.dp)
            .border(1.dp, Color(0xFF999999), RoundedCornerShape(50))
            .padding(top = 7.dp, bottom = 6.dp)
            .clickable(onClick = cancel)
            .wrapContentSize()
            .padding(top = 1.dp),
          color = Color(0xFF999999),
          fontSize = 12.sp,
          textAlign = TextAlign.Center,
        )
        Spacer(Modifier.width(18.dp))
        // Same modifier order as the Cancel pill, with a filled background instead of a border.
        Text(
          text = stringResource(R.string.collageSwitchAlertConfirm),
          modifier = Modifier
            .width(88.dp)
            .background(Color(0xFFECC1CE), RoundedCornerShape(50))
            .padding(top = 7.dp, bottom = 6.dp)
            .clickable(onClick = confirm)
            .wrapContentSize()
            .padding(top = 1.dp),
          color = Color.White,
          fontSize = 12.sp,
          textAlign = TextAlign.Center,
        )
      }
      Spacer(Modifier.height(30.dp))
    }
    Spacer(Modifier.weight(0x11F.toFloat()))
  }
}

public fun readFunction0(state: State<Function0<Unit>>): Function0<Unit> = state.value



/**
 * Slider thumb: a 20 dp thumb image with the current value printed 16 dp above it.
 */
@Composable
public fun filterIntensityLabel(symmetric: Boolean, state: SliderState) {
  Box(
    modifier = Modifier.size(20.dp),
    contentAlignment = Alignment.Center,
  ) {
    Image(painter = painterResource(R.drawable.sliderThumb), contentDescription = null)
    // Percentage above the thumb; in symmetric mode 0..1 is shown as -100..100.
    Text(
      text = if (!symmetric) {
        (state.value * 0x64).toInt().toString()
      } else {
        (((state.value * 2f - 1f) * 0x64).toInt()).toString()
      },
      modifier = Modifier.offset(y = -16.dp),
      color = Color(0xFF999999),
      fontSize = LocalDensity.current.run { 10.dp.toSp() },
      maxLines = 1,
    )
  }
}

public fun readBooleanMutable(state: MutableState<Boolean>): Boolean = state.value

/**
 * Clears the flag as soon as the effect starts and returns a ResetStateOnDispose built on the same
 * state as the effect's dispose result. The scope parameter is not read.
 */
public fun resetStateEffect(state: MutableState<Boolean>, scope: DisposableEffectScope):
    DisposableEffectResult {
  writeBooleanMutable(state, false)
  return ResetStateOnDispose(state)
}

public fun writeBooleanMutable(state: MutableState<Boolean>, value: Boolean) {
  state.value = value
}

/**
 * Full-width, 2 dp high canvas that draws the slider track through drawSliderLines.
 */
@Composable
public fun filterIntensityTrack(symmetric: Boolean, state: SliderState) {
  Canvas(modifier = Modifier.fillMaxWidth().height(2.dp)) {
    drawSliderLines(state, symmetric, this)
  }
}

/**
 * Draws a grey track across the full width, then a pink highlight from the origin to the thumb
 * position. The origin is the centre in centre mode and the start edge otherwise, and the
 * direction follows the layout direction. Example with a 200 px width and a value of 0.3: in
 * left-to-right layouts the thumb is at 60, and a centre-mode highlight runs from 100 to 60. In
 * right-to-left layouts the thumb is at 200 - 60 = 140, and a start-edge highlight runs from 200
 * to 140.
 */
fun drawSliderLines(
    sliderState: SliderState,
    fromCenter: Boolean,
    scope: DrawScope
) {
    val isRtl = scope.layoutDirection == LayoutDirection.Rtl
    val center = scope.center
    val size = scope.size

    // Base line
    val startBase = Offset(0f, center.y)
    val endBase = Offset(size.width, center.y)

    // Line ends, swapped in right-to-left layouts
    val startHigh = if (isRtl) endBase else startBase
    val endHigh = if (isRtl) startBase else endBase

    // Draw base line
    scope.drawLine(
        color = Color(0xFFE7E7E7),
        start = startHigh,
        end = endHigh,
        strokeWidth = with(scope) { 2.dp.toPx() },
        cap = StrokeCap.Round
    )

    // Slider thumb position
    val thumbX =
        startHigh.x + (endHigh.x - startHigh.x) * sliderState.value
    // The thumb x is a linear interpolation between the swapped ends, so a value of 0 always sits
    // at the reading-start edge.
    val thumbOffset = Offset(thumbX, center.y)

    // Highlight origin logic
    val highlightStart = when {
        // The midpoint is the same in either direction, so the centre origin needs no swap.
        fromCenter -> Offset(startBase.x / 2f + endBase.x / 2f, center.y)
        else -> if (isRtl) endBase else startBase
    }

    // Draw dynamic highlight
    scope.drawLine(
        color = Color(0xFFEAC2D0),
        start = highlightStart,
        end = thumbOffset,
        strokeWidth = with(scope) { 2.dp.toPx() },
        cap = StrokeCap.Round
    )
}
/**
 * Hides the flag by writing false through writeBooleanMutable.
 */
fun hideSliderState(state: MutableState<Boolean>){
    writeBooleanMutable(state, false)
}
/**
 * Sticker tab: a header row with the user's own category followed by the scrollable category
 * names, and below it the sticker list for whichever group is chosen. Only the own-sticker flag is
 * kept locally. Everything else comes from item, and sticker choices go out through onSelected.
 */
@Composable
fun Stickers(
    item: StickerPanel,
    onSelected: (CollageStickerItem)->Unit,
    onAction: ()->Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The user's own stickers are no listed category: choosing them shows the import button
        // and no listed stickers, until a category is chosen again.
        var mine by rememberSaveable { mutableStateOf(false) }
        // group is null exactly while the user's own stickers are chosen. The category row
        // receives it as its selection, so no category is highlighted then.
        val group = if (mine) null else item.selectedCategoryId
        Spacer(modifier = Modifier.height(14.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserStickerCategory(
                selected = (group == null),
                modifier = Modifier.clickable {
                    // Tapping the toggle does not go through the onSelected parameter.
                    mine = true
                }
            )
            // The category row is given a no-op load-more, so it never asks for more categories.
            // Choosing a category clears the own-sticker flag first. A null id only clears the
            // flag.
            StickerCategoryList(
                stickers = item.categories,
                onLoadMore = {},
                selectedSticker = group,
                onStickerSelected = { id ->
                    mine = false
                    if (id != null) item.onCategorySelected(id)
                },
                reachedEnd = item.scrollToCategoryId,
                onReachedEndChange = item.onCategoryScrolled,
                modifier = Modifier.weight(1f),
                startPadding = 8.dp
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        // In the own group the list shows ownItems, and a click maps the given id to an index in
        // item.own. id.toInt truncates the Long, and getOrNull ignores out-of-range values. The
        // group itself is passed as status, and no item is ever preselected.
        StickerList(
            stickerCategories = if (group == null) item.ownItems else item.items,
            onLoadMore = item.loadMore,
            selectedStickerCategoryId = null,
            onSelectStickerCategoryId = onSelected,
            onImportRequest = onAction,
            isImporting = item.deleteHint,
            onBackClick = item.onStickerDeleteHintDismiss,
            onClickStickerCategory = { id -> item.own.getOrNull(id.toInt())?.let(item.onStickerDelete) },
            status = group,
            Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}
/**
 * A 42 dp filter preview with its name underneath. A ring is drawn behind the preview when
 * selected, and two badges can appear at the top-end corner. addStickerCategories derives the two
 * badge flags from mutually exclusive lock states, so at most one badge shows there.
 */
@Composable
fun FilterItem(
    imageUrl: String,
    label: String,
    isSelected: Boolean,
    isLoading: Boolean,
    shouldLoad: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier.size(42.dp),
            contentAlignment = Alignment.Center
        ) {

            // update re-runs on recomposition, so a changed imageUrl reloads into the existing
            // view.
            AndroidView(
                factory = { context ->
                    createImageView(context)
                },
                modifier = Modifier
                    .matchParentSize()
                    .drawBehind {
                        // The ring's radius of 23 dp is larger than half of the 42 dp box, so the
                        // ring extends beyond the box. drawBehind does not clip to the bounds.
                        drawSelectedCircle(isSelected)
                    },

                update = { view ->
                    loadImage(imageUrl, view)
                }
            )

            // Badges in the top-end corner
            androidx.compose.animation.AnimatedVisibility(
                visible = isLoading,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 5.dp, y = -(2).dp),
                content = CollageComposableLambdas.secondBadgeImage
            )
            androidx.compose.animation.AnimatedVisibility(
                visible = shouldLoad,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 5.dp, y = -(2).dp),
                content = CollageComposableLambdas.secondBadgeImageAlt
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = label,
            color = Color(0xFFACACAC),
            fontSize = 11.sp
        )
    }
}

/**
 * Builds an ImageView that fills its parent and centre-crops, matching the view StickerItem
 * creates.
 */
fun createImageView(context: Context): AppCompatImageView{
    return AppCompatImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
}

/**
 * Stitching tab: the orientation row placed between spacers weighted 30 and 60, so it sits one
 * third of the way down the free height. onClick receives the orientation index, 0 or 1.
 */
@Composable
fun StitchingMenu(
    item: CollageLayoutIndex,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.weight(30f))
        Orientations(item.orientation, onClick, Modifier.fillMaxWidth())
        Spacer(Modifier.weight(60f))
    }
}

/**
 * Draws a 1.5 dp ring, 46 dp across and centred on the draw area, but only when selected. The
 * stroke is centred on the radius.
 */
private fun DrawScope.drawSelectedCircle(selected: Boolean) {
    if (selected) {
        drawCircle(Color(0xFFEAC2D0), 46.dp.toPx() / 2f, style = Stroke(1.5.dp.toPx()))
    }
}

/**
 * One tab title with a 22 by 2 dp underline that is pink when selected and transparent otherwise,
 * so the height never changes.
 */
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
        // The when expression must cover every CollageTab value, so adding a tab makes this fail
        // to compile until a title is added.
        val text = when (tab) {
            CollageTab.Layouts -> R.string.tabLayouts
            CollageTab.Filters -> R.string.tabFilters
            CollageTab.Stickers -> R.string.tabStickers
        }
        // The text is measured as 26 dp wide and then allowed to overflow evenly on both sides.
        // Tabs therefore spaces the titles by that fixed width, whatever the text length.
        Text(
            text = stringResource(id = text),
            modifier = Modifier
                .width(26.dp)
                .wrapContentWidth(unbounded = true),
            color = Color(if (selected) 0xFF333333 else 0xFF999999),
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(2.dp))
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

/**
 * Hides the sheet, then runs then once it is hidden.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun hideSheet(scope: CoroutineScope, state: SheetState, then: () -> Unit) {
    // invokeOnCompletion also fires when the hide coroutine is cancelled or fails, so then still
    // runs if the animation is interrupted.
    scope.launch { state.hide() }.invokeOnCompletion { then() }
}

/**
 * One filter per item: its preview and name, the ring when it is the selected one, and the Pro
 * badge or the ad badge while it is locked.
 */
fun LazyListScope.addStickerCategories(
    items: List<CollageFilterItem>,
    selectedId: Long?,
    onItemClick: (CollageFilterItem?) -> Unit,
) {
    // A filter is selected when its info id equals selectedId. A click passes the whole item to
    // onItemClick, never null.
    items(items) { item ->
        FilterItem(
            imageUrl = item.source.preview,
            label = item.source.name,
            isSelected = item.info.id == selectedId,
            isLoading = item.lockState.isLocked && !item.lockState.isAdUnlockable,
            shouldLoad = item.lockState.isLocked && item.lockState.isAdUnlockable,
            modifier = Modifier.clickable { onItemClick(item) },
        )
    }
}

/**
 * Starts a Glide load of url into view. The request is tied to the view's lifecycle, and a new
 * load replaces any earlier request for that view.
 */
private fun loadImage(url: String, view: AppCompatImageView) {
    Glide.with(view)
        .load(url)
        .into(view)
}

/**
 * Horizontal row of filter previews. It starts at scrollToId, calls onNearEnd near the end of the
 * list, centres scrollToId when it is set, then calls onScrolled.
 */
@Composable
fun FilterList(
    items: List<CollageFilterItem>,
    onNearEnd: () -> Unit,
    selectedId: Long?,
    onItemClick: (CollageFilterItem?) -> Unit,
    scrollToId: Long?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on onNearEnd, so a different function instance resets the saved position to the state
    // createFilterListState gives for scrollToId.
    val listState = rememberSaveable(onNearEnd, saver = LazyListState.Saver) {
        createFilterListState(items, scrollToId)
    }
    val listIndex = remember(listState) {
        derivedStateOf { listState.firstVisibleListIndex }
    }
    // This local shadows the parameter. Inside the effects, onNearEnd and onScrolled call whatever
    // function was passed most recently, without restarting the effects.
    val onNearEnd by rememberUpdatedState(onNearEnd)
    val index by listIndex
    // Asks for more items once the visible position comes close to the end of the list.
    LaunchedEffect(items, index) {
        if (items.isNotEmpty()) {
            // Example: 30 items give a last index of 29, so a first visible index of 14 or more
            // calls onNearEnd. The index delegate read above is the effect key, and
            // listIndex.value here reads the same value.
            if (items.lastIndex - listIndex.value <= 15) {
                onNearEnd()
            }
        }
    }
    val onScrolled by rememberUpdatedState(onScrolled)
    // No id means no scroll. A missing id gives an index of -1, which is passed on unchanged.
    // onScrolled runs only after the scroll finishes.
    LaunchedEffect(items, scrollToId) {
        val to = scrollToId ?: return@LaunchedEffect
        val index = items.indexOfFirst { it.info.id == to }
        listState.scrollItemIntoCenter(index)
        onScrolled()
    }

    // The modifier and state are passed positionally as the first two arguments.
    LazyRow(
        modifier.systemGestureExclusion(),
        listState,
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        addStickerCategories(items, selectedId, onItemClick)
    }
}

/**
 * Row of the three tab titles. Spacers weighted 56, 85, 85 and 56 (282 in total) share the width
 * left after the three 26 dp titles. Example: 300 dp of free space puts about 60 dp before the
 * first title and about 90 dp between titles. The selected tab is not disabled, so tapping it
 * calls onTabSelected again.
 */
@Composable
fun Tabs(
    selectedTab: CollageTab,
    onTabSelected: (CollageTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(top = 12.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(Modifier.weight(56f))

        Tab(
            tab = CollageTab.Layouts,
            selected = selectedTab == CollageTab.Layouts,
            modifier =
                Modifier.clickable {
                    selectLayouts(onTabSelected)
                },
        )
        Spacer(Modifier.weight(85f))

        Tab(
            tab = CollageTab.Filters,
            selected = selectedTab == CollageTab.Filters,
            modifier =
                Modifier.clickable {
                    selectFilters(onTabSelected)
                },
        )
        Spacer(Modifier.weight(85f))

        Tab(
            tab = CollageTab.Stickers,
            selected = selectedTab == CollageTab.Stickers,
            modifier =
                Modifier.clickable {
                    selectStickers(onTabSelected)
                },
        )
        Spacer(Modifier.weight(56f))
    }
}

// Starts the list at the selected filter, or at the top when none matches.
fun createFilterListState(
    list: List<CollageFilterItem>,
    id: Long?,
):LazyListState {
    // Example: ids 3, 8, 11 with id 8 give index 1. A null or absent id gives -1, which maxOf
    // raises to 0.
    val selectedIndex =
        list.indexOfFirst {
            val filterId =
                it
                    .info
                    .id
            filterId == id
        }
    return LazyListState(maxOf(0, selectedIndex))
}

fun selectLayouts(onTabSelected: (CollageTab) -> Unit) {
    onTabSelected(CollageTab.Layouts)
}

/**
 * Content of the saved-result sheet: a header with two icons around a title, the caller's content,
 * and two pill buttons. Every action first animates the sheet hidden and runs its callbacks only
 * afterwards. The start icon runs onCancelClick alone. The end icon and both buttons run
 * onCancelClick first, then their own callback. Example: the primary button hides the sheet, then
 * calls onCancelClick, then onAddClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun collageSavedContent(
    onAddClick: () -> Unit,
    onEditClick: () -> Unit,
    onImageClick: () -> Unit,
    content: @Composable () -> Unit,
    onCancelClick: () -> Unit,
    scope: CoroutineScope,
    state: SheetState,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.width(20.dp))
            Image(
                painter = drawableResource(R.drawable.collageSavedStartIcon),
                contentDescription = stringResource(R.string.collageSavedIconDescription),
                modifier =
                    Modifier.clickable {
                        hideSheet(scope, state, onCancelClick)
                    },
            )
            Text(
                text = stringResource(R.string.collageSavedTitle),
                modifier = Modifier.weight(1f),
                color = Color(0xFF333333),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Image(
                painter = drawableResource(R.drawable.collageSavedEndIcon),
                contentDescription = stringResource(R.string.collageSavedIconDescription),
                modifier =
                    Modifier.clickable {
                        hideSheet(scope, state) {
                            onCancelClick()
                            onImageClick()
                        }
                    },
            )
            Spacer(Modifier.width(20.dp))
        }

        content()
        Spacer(Modifier.height(28.dp))

        Text(
            text = stringResource(R.string.collageSavedPrimaryAction),
            modifier =
                Modifier
                    .width(204.dp)
                    .background(
                        brush =
                            remember {
                                Brush.horizontalGradient(
                                    colors = listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2)),
                                )
                            },
                        shape = RoundedCornerShape((50)),
                    ).clickable {
                        hideSheet(scope, state) {
                            onCancelClick()
                            onAddClick()
                        }
                    }.padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(15.dp))

        Text(
            text = stringResource(R.string.collageSavedSecondaryAction),
            modifier =
                Modifier
                    .width(204.dp)
                    .border(
                        width = 1.dp,
                        color = Color(0xFFBBBBBB),
                        shape = RoundedCornerShape((50)),
                    ).clickable {
                        hideSheet(scope, state) {
                            onCancelClick()
                            onEditClick()
                        }
                    }.padding(vertical = 12.dp),
            color = Color(0xFF999999),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(48.dp))
        // The sheet sets its content insets to zero, so this spacer adds height equal to the
        // navigation bar to keep the buttons clear of it.
        Spacer(Modifier.navigationBarsPadding())
    }
}

/**
 * Alias for the first visible item index. It is read inside derivedStateOf in FilterList.
 */
val LazyListState.firstVisibleListIndex: Int
    get() =
        this.firstVisibleItemIndex

fun selectFilters(onTabSelected: (CollageTab) -> Unit) {
    onTabSelected(CollageTab.Filters)
}

/**
 * Current value of the state truncated with toInt, as in readInt.
 */
val State<Number>.toStateInt: Int
    get() =
        this.value.toInt()

fun selectStickers(onTabSelected: (CollageTab) -> Unit) {
    onTabSelected(CollageTab.Stickers)
}

/**
 * Current function held by the state.
 */
val State<() -> Unit>.currentCallback: () -> Unit
    get() =
        this.value

/**
 * Label for the user's own stickers, followed by a 1 by 10 dp grey divider. The caller's modifier,
 * including its click handling, applies to the whole row with its spacing.
 */
@Composable
internal fun UserStickerCategory(selected: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Spacer(modifier = Modifier.width(24.dp))

        FilterCategoryItem(stringResource(R.string.userStickerCategory), selected)
        Spacer(modifier = Modifier.width(17.dp))
        Box(
            modifier = Modifier
                .size(width = 1.dp, height = 10.dp)
                .background(color = Color(0xFF999999)),
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
}

@Composable
internal fun UserStickerEmptyMessage(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.userStickerEmpty),
        modifier = modifier,
        color = Color(0xFF999999),
        fontSize = 12.sp,
    )
}

/**
 * Adds one category label per entity to the lazy row. A null name shows as empty text. The
 * highlight compares the entity id with selectedItem. A tap reports the entity's id, and a long
 * press does nothing.
 */
internal fun prepareStickersList(
    list: List<FilterCategoryEntity>,
    selectedItem: Long?,
    onItemSelect: (id: Long?) -> Unit,
    scope: LazyListScope,
) {
    scope.items(list) { item ->
        FilterCategoryItem(
            text = item.name.orEmpty(),
            selected = item.id == selectedItem,
            modifier = Modifier.combinedClickable(
                onClick = { onItemSelect(item.id) },
                onLongClick = {},
            ),
        )
    }
}

/**
 * Filter tab: a header with a no-filter icon, a divider and the category row, then the filter row,
 * and the intensity slider when a filter is chosen. The column scrolls vertically if the panel is
 * shorter than its content. The category row gets a no-op load-more, while the filter row uses
 * content.loadMore.
 */
@Composable
fun Filters(
    content: FilterPanel,
    selectedId: Long?,
    onSelect: (CollageFilterItem?) -> Unit,
    intensity: Float,
    onIntensityChange: (Float) -> Unit,
    onIntensityFinished: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(14.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Spacer(modifier = Modifier.width(24.dp))

            // Tapping the icon reports null, which the caller receives as no filter selected.
            Image(
                painter = drawableResource(R.drawable.filterIcon),
                contentDescription = stringResource(R.string.filterIconDescription),
                modifier = Modifier
                    .clickable(
                        onClick = { onSelect(null) },
                    )
                    .padding(top = 1.dp),
            )

            Spacer(modifier = Modifier.width(18.dp))
            Box(
                modifier = Modifier
                    .padding(bottom = 1.dp)
                    .size(width = 1.dp, height = 10.13.dp)
                    .background(color = Color(0xFF979797).copy(alpha = 0.3f)),
            )
            Spacer(modifier = Modifier.width(12.dp))

            FilterCategoryList(
                categories = content.categories,
                onLoadMore = {},
                selectedId = content.selectedCategoryId,
                onCategoryClick = { content.onCategorySelected(it.id) },
                scrollToId = content.scrollToCategoryId,
                onScrolledToId = content.onCategoryScrolled,
                modifier = Modifier
                    .weight(1f),
            )
        }

        Spacer(modifier = Modifier.height(14.dp))

        FilterList(
            items = content.items,
            onNearEnd = content.loadMore,
            selectedId = selectedId,
            onItemClick = onSelect,
            scrollToId = content.scrollToItemId,
            onScrolled = content.onItemScrolled,
            modifier = Modifier
                .fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(5.dp))

        // The intensity slider is shown only while a filter is selected and both lists have content.
        if (selectedId != null && content.categories.isNotEmpty() && content.items.isNotEmpty())
            // onIntensityFinished is passed as the slider's onResetIntensity. The start inset is
            // 10 dp smaller than the end inset: 32 dp against 42 dp.
            FilterIntensitySlider(
                intensityValue = intensity,
                onIntensityChange = onIntensityChange,
                onResetIntensity = onIntensityFinished,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 42.dp - (10.dp), end = 42.dp),
            )
    }
}
