package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun StickerCategoryList(
    stickers: List<CollageMenu.CollageItem>,
    onLoadMore: () -> Unit,
    selectedSticker: CollageMenu.CollageItem.ItemStatus?,
    onStickerSelected: (CollageMenu.CollageItem.ItemStatus?) -> Unit,
    reachedEnd: CollageMenu.CollageItem.ItemStatus?,
    onReachedEndChange: () -> Unit,
    modifier: Modifier = Modifier,
    startPadding: Dp = 18.dp,
) {
    // Keyed on onLoadMore, so passing a new lambda instance discards the saved scroll position and
    // rebuilds it from reachedEnd. The Saver keeps the position across configuration changes.
    val scrollState = rememberSaveable(
        onLoadMore,
        saver = LazyListState.Saver
    ) { createInitialListState(stickers, reachedEnd) }

    // derivedStateOf only reports a change when the index changes, so the load-more effect
    // restarts per item rather than on every scroll pixel.
    val firstVisibleIndex = remember(scrollState) {
        derivedStateOf { scrollState.firstVisibleItemIndex }
    }

    // Holds the latest onLoadMore, so the effect calls the current lambda without having to
    // restart when it changes.
    val reachedEndState = rememberUpdatedState(onLoadMore)

    // Asks for more items once the first visible item is within 15 of the last one
    LaunchedEffect(stickers, firstVisibleIndex.value) {
        // With 40 stickers (lastIndex 39), this fires once the first visible index reaches 24. It
        // never fires on an empty list. It fires again on every later index change inside the
        // window, so onLoadMore has to tolerate repeated calls.
        val shouldLoadMore = stickers.isNotEmpty() &&
                (stickers.lastIndex - firstVisibleIndex.value) <= 15
        if (shouldLoadMore) reachedEndState.value()
    }

    val reachedEndIndex = rememberUpdatedState(onReachedEndChange)

    // Runs only when reachedEnd is set. It scrolls to the matching sticker and then reports back
    // through onReachedEndChange, so the caller can clear the value.
    LaunchedEffect(stickers, reachedEnd) {
        if (reachedEnd == null) return@LaunchedEffect

        val targetIndex = stickers.indexOfFirst { it.id == reachedEnd }

        scrollState.scrollItemIntoCenter(targetIndex)
        // Called only after scrollItemIntoCenter has returned.
        reachedEndIndex.value()
    }

    LazyRow(
        state = scrollState,
        modifier = modifier.systemGestureExclusion(),
        contentPadding = PaddingValues(horizontal = startPadding),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        addStickerItems(stickers, selectedSticker, onStickerSelected)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollageSaved(
    onClose: () -> Unit,
    onCollageReplayed: () -> Unit,
    content: @Composable () -> Unit,
    saveOption: () -> Unit,
    onReset: () -> Unit
) {
    // The sheet opens straight to full height, with no half-expanded stop.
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
        collageSavedContent(
            content,
            saveOption,
            scope,
            sheetState,
            onClose,
            onReset,
            onCollageReplayed
        )
    }
}

fun LazyListScope.addCollageItems(
    items: List<RatioOptionState>,
    selectedRatio: RatioOptionState,
    state: MutableState<Boolean>
) {
    items(
        items.size,
        contentType = { index -> items[index].labelId }
    ) { index ->
        val option = items[index]
        drawItem(option, selectedRatio, state, option)
    }
}

fun createInitialListState(
    stickers: List<CollageMenu.CollageItem>,
    reachedEnd: CollageMenu.CollageItem.ItemStatus?
): LazyListState {
    // If no sticker matches, or reachedEnd is null and no id equals it, the list starts at index 0
    // instead of -1.
    val targetIndex = stickers.indexOfFirst { it.id == reachedEnd }
        .takeIf { it != -1 } ?: 0

    return LazyListState(
        firstVisibleItemIndex = targetIndex,
        firstVisibleItemScrollOffset = 0
    )
}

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
        collageSwitchAlertContent(onAdd = onAdd, onDismiss = onDismiss)
    }
}

/**
 * The index must be below the entry count for imageCount. For example, imageCount 2 allows only
 * indices 0 and 1; anything else throws from the list access.
 */
fun collageLayoutRes(imageCount: Int, index: Int): Int {
    return getImagePairsForCount(imageCount)[index].layoutRes
}

/**
 * Only counts 1 to 9 are supported; any other count throws. The entry order is the index that
 * collageLayoutRes reads.
 */
fun getImagePairsForCount(imageCount: Int): List<ImageEntry> {
    return buildList {
        when (imageCount) {
            1 -> {
                // With a single image there is no separate icon, so the layout drawable fills both
                // fields.
                add(ImageEntry(R.drawable.collage1Layout1, R.drawable.collage1Layout1))
            }

            2 -> {
                add(ImageEntry(R.drawable.collage2Layout1, R.drawable.collage2Layout1Icon))
                add(ImageEntry(R.drawable.collage2Layout2, R.drawable.collage2Layout2Icon))
            }

            3 -> {
                add(ImageEntry(R.drawable.collage3Layout1, R.drawable.collage3Layout1Icon))
                add(ImageEntry(R.drawable.collage3Layout2, R.drawable.collage3Layout2Icon))
                add(ImageEntry(R.drawable.collage3Layout3, R.drawable.collage3Layout3Icon))
                add(ImageEntry(R.drawable.collage3Layout4, R.drawable.collage3Layout4Icon))
                add(ImageEntry(R.drawable.collage3Layout5, R.drawable.collage3Layout5Icon))
            }

            4 -> {
                add(ImageEntry(R.drawable.collage4Layout1, R.drawable.collage4Layout1Icon))
                add(ImageEntry(R.drawable.collage4Layout2, R.drawable.collage4Layout2Icon))
                add(ImageEntry(R.drawable.collage4Layout3, R.drawable.collage4Layout3Icon))
                add(ImageEntry(R.drawable.collage4Layout4, R.drawable.collage4Layout4Icon))
                add(ImageEntry(R.drawable.collage4Layout5, R.drawable.collage4Layout5Icon))
                add(ImageEntry(R.drawable.collage4Layout6, R.drawable.collage4Layout6Icon))
            }

            5 -> {
                add(ImageEntry(R.drawable.collage5Layout1, R.drawable.collage5Layout1Icon))
                add(ImageEntry(R.drawable.collage5Layout2, R.drawable.collage5Layout2Icon))
                add(ImageEntry(R.drawable.collage5Layout3, R.drawable.collage5Layout3Icon))
                add(ImageEntry(R.drawable.collage5Layout4, R.drawable.collage5Layout4Icon))
                add(ImageEntry(R.drawable.collage5Layout5, R.drawable.collage5Layout5Icon))
                add(ImageEntry(R.drawable.collage5Layout6, R.drawable.collage5Layout6Icon))
                add(ImageEntry(R.drawable.collage5Layout7, R.drawable.collage5Layout7Icon))
                add(ImageEntry(R.drawable.collage5Layout8, R.drawable.collage5Layout8Icon))
                add(ImageEntry(R.drawable.collage5Layout9, R.drawable.collage5Layout9Icon))
                add(ImageEntry(R.drawable.collage5Layout10, R.drawable.collage5Layout10Icon))
            }

            6 -> {
                add(ImageEntry(R.drawable.collage6Layout1, R.drawable.collage6Layout1Icon))
                add(ImageEntry(R.drawable.collage6Layout2, R.drawable.collage6Layout2Icon))
                add(ImageEntry(R.drawable.collage6Layout3, R.drawable.collage6Layout3Icon))
                add(ImageEntry(R.drawable.collage6Layout4, R.drawable.collage6Layout4Icon))
                add(ImageEntry(R.drawable.collage6Layout5, R.drawable.collage6Layout5Icon))
                add(ImageEntry(R.drawable.collage6Layout6, R.drawable.collage6Layout6Icon))
                add(ImageEntry(R.drawable.collage6Layout7, R.drawable.collage6Layout7Icon))
            }

            7 -> {
                add(ImageEntry(R.drawable.collage7Layout1, R.drawable.collage7Layout1Icon))
                add(ImageEntry(R.drawable.collage7Layout2, R.drawable.collage7Layout2Icon))
                add(ImageEntry(R.drawable.collage7Layout3, R.drawable.collage7Layout3Icon))
                add(ImageEntry(R.drawable.collage7Layout4, R.drawable.collage7Layout4Icon))
                add(ImageEntry(R.drawable.collage7Layout5, R.drawable.collage7Layout5Icon))
                add(ImageEntry(R.drawable.collage7Layout6, R.drawable.collage7Layout6Icon))
                add(ImageEntry(R.drawable.collage7Layout7, R.drawable.collage7Layout7Icon))
                add(ImageEntry(R.drawable.collage7Layout8, R.drawable.collage7Layout8Icon))
            }

            8 -> {
                add(ImageEntry(R.drawable.collage8Layout1, R.drawable.collage8Layout1Icon))
                add(ImageEntry(R.drawable.collage8Layout2, R.drawable.collage8Layout2Icon))
                add(ImageEntry(R.drawable.collage8Layout3, R.drawable.collage8Layout3Icon))
                add(ImageEntry(R.drawable.collage8Layout4, R.drawable.collage8Layout4Icon))
                add(ImageEntry(R.drawable.collage8Layout5, R.drawable.collage8Layout5Icon))
            }

            9 -> {
                add(ImageEntry(R.drawable.collage9Layout1, R.drawable.collage9Layout1Icon))
                add(ImageEntry(R.drawable.collage9Layout2, R.drawable.collage9Layout2Icon))
                add(ImageEntry(R.drawable.collage9Layout3, R.drawable.collage9Layout3Icon))
                add(ImageEntry(R.drawable.collage9Layout4, R.drawable.collage9Layout4Icon))
                add(ImageEntry(R.drawable.collage9Layout5, R.drawable.collage9Layout5Icon))
            }

            else -> {
                throw IllegalArgumentException("Unsupported image count $imageCount")
            }
        }
    }
}

fun LazyListScope.addStickerItems(
    stickers: List<CollageMenu.CollageItem>,
    selectedId: CollageMenu.CollageItem.ItemStatus?,
    onSelect: (CollageMenu.CollageItem.ItemStatus?) -> Unit
) {
    // No key is given, so each sticker is identified by its position in the list.
    items(
        items = stickers,
    ) { sticker ->
        drawItem(sticker, selectedId, onSelect, sticker)
    }
}
