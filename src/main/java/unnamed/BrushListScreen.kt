/*
 * Draws the works list from the view model's Screen state and turns taps into Actions or
 * navigation callbacks. Picks live only in the composable's remembered state. selected holds them
 * in tap order, and selection is that list filtered against the current items, so every button and
 * dialog acts only on works still listed. The top bar toggles selection mode and clears the picks
 * each time. The bottom bar exists only in selection mode. Deleting asks through a dialog before
 * its action is sent; adding to stickers sends its action first and then shows a dialog.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The cut-out camera's works list: the works newest first; a tap opens one, or in selection mode
 * picks it for saving to the gallery, adding to the stickers, deleting or laying out on a sticker
 * sheet.
 */
object BrushListScreen {
    @Composable
    fun WorkList(
        onBack: () -> Unit,
        state: SegmentationCameraWorkListViewModel.Screen,
        onAction: (SegmentationCameraWorkListViewModel.Action) -> Unit,
        onNavigateToDetail: (ImageItem) -> Unit,
        onNavigateToEdit: () -> Unit,
        onSaveToGallery: (List<ImageItem>) -> Unit,
        hasNewItem: Boolean,
        openStickerTab: Boolean,
        onNavigateToSticker: (List<ImageItem>) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // A null item list shows as an empty grid rather than failing.
        val items = state.items ?: emptyList()
        // Opened for the sticker sheet, the list starts in selection mode.
        var selecting by remember { mutableStateOf(openStickerTab) }
        // Picks in tap order; remembered, so they survive recomposition but are lost when WorkList
        // leaves composition.
        var selected by remember { mutableStateOf(emptyList<ImageItem>()) }
        var showDeleteDialog by remember { mutableStateOf(false) }
        var showAddedDialog by remember { mutableStateOf(false) }
        // Works deleted meanwhile drop out of the selection.
        val selection = selected.filter { it in items }
        Column(modifier = modifier.background(Color(0xfff5f5f5))) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(stringResource(R.string.back), Modifier.clickable(onClick = onBack), color = Color(0xff333333), fontSize = 14.sp)
                Text(
                    stringResource(if (selecting) R.string.clear_selection else R.string.select),
                    Modifier.clickable {
                        // Toggling either way empties the picks, so selection mode always starts
                        // from none. For example, pick three works, tap twice, and zero are
                        // picked.
                        selecting = !selecting
                        selected = emptyList()
                    },
                    color = Color(0xff333333),
                    fontSize = 14.sp
                )
            }
            // The strip shows while the state asks for it. Its action only sends
            // DismissLocalStorageWarning, so hiding it depends on the view model clearing
            // showLocalStorageWarning.
            if (state.showLocalStorageWarning) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xfffff4e5))
                        .padding(horizontal = 18.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(stringResource(R.string.segmentation_camera_local_storage_warning), color = Color(0xff333333), fontSize = 12.sp)
                    Text(
                        stringResource(R.string.live_photo_storage_warning_action),
                        Modifier.clickable { onAction(SegmentationCameraWorkListViewModel.Action.DismissLocalStorageWarning) },
                        color = Color(0xff333333),
                        fontSize = 12.sp
                    )
                }
            }
            // Three equal columns; weight(1f) gives the grid the height left between the top bar
            // and, in selection mode, the bottom bar.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                // Keying on id keeps each cell's place when works are added or removed. Ids must
                // be unique within items, because the lazy grid rejects a duplicate key.
                items(items, key = { it.id }) { item ->
                    val isSelected = item in selection
                    // The newest work is marked while the list shows it just after the shutter.
                    val isNew = hasNewItem && item == items.firstOrNull()
                    // Picked and new works get the same pink border, so the new mark and a pick
                    // look alike.
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .aspectRatio(1f)
                            .background(Color.White)
                            .border(2.dp, if (isSelected || isNew) Color(0xffecc1ce) else Color.Transparent)
                            .clickable {
                                if (selecting) {
                                    // The toggle builds on selection, not selected, so a pick that
                                    // has since been deleted drops out at the same time. For
                                    // example, with selected [a, b] and b deleted, tapping c
                                    // stores [a, c].
                                    selected = if (isSelected) selection - item else selection + item
                                } else {
                                    onNavigateToDetail(item)
                                }
                            },
                    ) {
                        // The cell is filled with the work's image, its uri passed on as a string.
                        ImageOrPag(url = item.uri.toString(), modifier = Modifier.matchParentSize())
                    }
                }
            }
            // The action bar sits above the navigation bar inset and shows only while selecting.
            if (selecting) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .windowInsetsPadding(WindowInsets.navigationBars)
                        .padding(vertical = 20.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                ) {
                    // Nothing happens until at least one work is selected.
                    WorkListButton(R.string.save) {
                        if (selection.isNotEmpty()) onSaveToGallery(selection)
                    }
                    WorkListButton(R.string.addItems) {
                        if (selection.isNotEmpty()) {
                            onAction(SegmentationCameraWorkListViewModel.Action.AddItemsToStickers(selection))
                            // The dialog opens as soon as the action is sent, without waiting for
                            // any outcome of adding the works.
                            showAddedDialog = true
                        }
                    }
                    WorkListButton(R.string.sticker) {
                        // Selection mode and the picks stay as they are when the sticker sheet
                        // opens.
                        if (selection.isNotEmpty()) onNavigateToSticker(selection)
                    }
                    WorkListButton(R.string.deleteItems) {
                        // Nothing is deleted here; the works are passed on only when the dialog is
                        // confirmed.
                        if (selection.isNotEmpty()) showDeleteDialog = true
                    }
                }
            }
        }
        if (showDeleteDialog) {
            DeleteItemsDialog(
                { showDeleteDialog = false },
                {
                    showDeleteDialog = false
                    // Passes selection as it stands at confirmation, which holds only works still
                    // listed. The picks are then cleared, but selection mode stays on.
                    onAction(SegmentationCameraWorkListViewModel.Action.DeleteItems(selection))
                    selected = emptyList()
                }
            )
        }
        if (showAddedDialog) {
            AddedItemsDialog(
                { showAddedDialog = false },
                {
                    showAddedDialog = false
                    // The dialog is closed before the editor opens; the picks are left as they
                    // were.
                    onNavigateToEdit()
                }
            )
        }
    }

    /**
     * A bottom-bar action drawn as clickable 12 sp text from a string resource id.
     */
    @Composable
    private fun WorkListButton(text: Int, onClick: () -> Unit) {
        Text(
            text = stringResource(text),
            modifier = Modifier.clickable(onClick = onClick),
            color = Color(0xff333333),
            fontSize = 12.sp,
        )
    }
}

/**
 * Tells that the works were added to the user's stickers; confirming opens the photo editor on
 * them.
 */
@Composable
fun AddedItemsDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // A tap outside or the back key calls onDismiss, the same as cancel. onConfirm does not close
    // the dialog, so the caller must clear its own flag, as WorkList does.
    androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.segmentation_camera_added_to_stickers), color = Color(0xff333333), fontSize = 14.sp)
            Row(modifier = Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(32.dp)) {
                Text(stringResource(R.string.cancel), Modifier.clickable(onClick = onDismiss), color = Color(0xff999999), fontSize = 14.sp)
                Text(stringResource(R.string.user_sticker_category), Modifier.clickable(onClick = onConfirm), color = Color(0xffecc1ce), fontSize = 14.sp)
            }
        }
    }
}

/** Asks before the selected works are deleted. */
@Composable
fun DeleteItemsDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // As with AddedItemsDialog, dismissing outside equals cancel, and the caller hides the dialog
    // itself on confirm.
    androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.deleteDialogMessage), color = Color(0xff333333), fontSize = 14.sp)
            Row(modifier = Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(32.dp)) {
                Text(stringResource(R.string.cancel), Modifier.clickable(onClick = onDismiss), color = Color(0xff999999), fontSize = 14.sp)
                Text(stringResource(R.string.deleteItems), Modifier.clickable(onClick = onConfirm), color = Color(0xffecc1ce), fontSize = 14.sp)
            }
        }
    }
}
