/*
 * Shows a full-screen, zoomable pager of image files, with a back control above it and a row of
 * three actions below. Screen owns the selected item, and Items sets it whenever the pager settles
 * on a page; the action callbacks read that selection and do nothing while it is null. The add
 * action sends AddItemsToStickers and then opens a confirmation dialog that can call
 * onSheetAction. The delete action sends DeleteItems only after its dialog is confirmed, and when
 * the list goes from non-empty to empty the screen calls onBack.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.snap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import me.saket.telephoto.subsamplingimage.SubSamplingImage
import me.saket.telephoto.subsamplingimage.SubSamplingImageSource
import me.saket.telephoto.subsamplingimage.rememberSubSamplingImageState
import me.saket.telephoto.zoomable.ZoomSpec
import me.saket.telephoto.zoomable.rememberZoomableState
import me.saket.telephoto.zoomable.zoomable
import okio.Path.Companion.toPath
import androidx.compose.foundation.pager.rememberPagerState
import unnamed.SegmentationCameraWorkListViewModel.Action
import unnamed.SegmentationCameraWorkListViewModel.Screen as ScreenState

@Composable
fun Screen(
    onBack: () -> Unit,
    itemId: Long,
    screenState: ScreenState,
    onAction: (Action) -> Unit,
    onSheetAction: () -> Unit,
    onItemClick: (ImageItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Stays null until Items reports a settled page, so all three buttons ignore taps before then.
    var selected by remember { mutableStateOf<ImageItem?>(null) }
    val actionFeedback = rememberAppHaptics()
    var showAddedDialog by remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BackButton(
            modifier = Modifier.clickable { onBack() }
        )
        // A null item list is handled exactly like an empty one.
        val items = screenState.items ?: emptyList()
        // Holds the size seen at the last change, so the effect below can tell that a list has
        // just become empty from one that was empty from the start.
        var count by remember { mutableIntStateOf(items.size) }
        // Leaves the screen once the last item has been removed
        LaunchedEffect(items.size) {
            val size = items.size
            // Example: one item remains and is deleted, so size is 0 and count is 1, which calls
            // onBack. If the screen opens with 0 items, count is 0, so it stays and Items draws
            // nothing.
            if (count != 0 && size == 0) {
                onBack()
            } else {
                count = size
            }
        }
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            Items(
                list = items,
                index = items
                    .indexOfFirst {
                        it.id == itemId
                    },
                onItemSelected = { selected = it },
                modifier = Modifier.matchParentSize()
            )
        }
        var showDeleteDialog by remember { mutableStateOf(false) }
        // Buttons draws onA, onB and onC from left to right as the add, item-action and delete
        // buttons.
        Buttons(
            onA = {
                val item = selected ?: return@Buttons
                actionFeedback.perform()
                onAction(Action.AddItemsToStickers(listOf(item)))
                showAddedDialog = true
            },
            onB = {
                val item = selected ?: return@Buttons
                actionFeedback.perform()
                onItemClick(item)
            },
            onC = {
                if (selected == null) return@Buttons
                actionFeedback.perform()
                showDeleteDialog = true
            },
            modifier = Modifier.fillMaxWidth()
        )
        if (showDeleteDialog) {
            DeleteItemsDialog(
                { showDeleteDialog = false },
                {
                    showDeleteDialog = false
                    // Reads selected at the moment of confirmation and sends it as a one-item
                    // list.
                    selected?.let { onAction(Action.DeleteItems(listOf(it))) }
                }
            )
        }
    }
    // The first callback only closes the dialog, while the second also hands control to
    // onSheetAction.
    if (showAddedDialog) {
        AddedItemsDialog(
            { showAddedDialog = false },
            {
                showAddedDialog = false
                onSheetAction()
            }
        )
    }
}

@Composable
internal fun Items(
    list: List<ImageItem>,
    index: Int,
    onItemSelected: (ImageItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning here skips creating the pager, so no selection is ever reported for an empty list.
    if (list.isEmpty()) return
    // The pageCount lambda and the collector below are created once, so they read the list through
    // this state to see its latest value.
    val deps = rememberUpdatedState(list)
    // initialPage applies only when the pager state is first created; a later change of index does
    // not move the pager.
    val pagerState = rememberPagerState(
        pageCount = { deps.value.size },
        initialPage = index.coerceAtLeast(0)
    )
    // Reports the item of every page the pager settles on
    LaunchedEffect(onItemSelected) {
        // Looks up the item at the settled page in the current list, so the item is reported again
        // after a deletion shifts the list. Example: with 4 items settled on page 2, deleting that
        // item puts the old page-3 item at index 2, and that item is reported. A page past the end
        // yields null, which is not forwarded.
        snapshotFlow { deps.value.getOrNull(pagerState.settledPage) }
            .distinctUntilChanged()
            .collectLatest { item ->
                item?.let(onItemSelected)
            }
    }
    HorizontalPager(
        pagerState,
        modifier = modifier
    ) { page ->
        val item = list.getOrNull(page) ?: return@HorizontalPager
        Item(
            item.path,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
private fun Item(path: String, modifier: Modifier = Modifier) {
    // Limits zoom to three times the image's base scale.
    val zoomableViewState = rememberZoomableState(ZoomSpec(maxZoomFactor = 3f))
    // Clears the zoom whenever this composable gets a new path, so zoom from the earlier image
    // does not carry over.
    LaunchedEffect(path) {
        zoomableViewState.resetZoom(withAnimation = false)
    }
    val state = rememberSubSamplingImageState(
        SubSamplingImageSource.file(path.toPath()),
        zoomableViewState
    )
    SubSamplingImage(
        state = state,
        contentDescription = null,
        modifier = modifier.fillMaxSize()
            .zoomable(zoomableViewState),
    )
}

@Composable
private fun Buttons(onA: () -> Unit, onB: () -> Unit, onC: () -> Unit, modifier: Modifier = Modifier) {
    // The bottom navigation-bar inset is added inside the 32dp padding, so the white background
    // also extends behind the system bar.
    Row(
        modifier = modifier
            .background(Color.White)
            .padding(vertical = 32.dp)
            .windowInsetsPadding(
                insets = WindowInsets.navigationBars
                    .only(WindowInsetsSides.Bottom)
            ),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(
            modifier = Modifier.clickable { onA() },
            icon = R.drawable.addItems,
            text = R.string.addItems
        )
        Button(
            modifier = Modifier.clickable { onB() },
            icon = R.drawable.itemAction,
            text = R.string.itemAction
        )
        Button(
            modifier = Modifier.clickable { onC() },
            icon = R.drawable.deleteItems,
            text = R.string.deleteItems
        )
    }
}

@Composable
private fun Button(@DrawableRes icon: Int, @StringRes text: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.semantics(mergeDescendants = true) { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(icon), contentDescription = null
        )
        Spacer(modifier = Modifier.height(2.dp))
        // The fixed 22dp width keeps the column's width set by the icon, while unbounded
        // wrapContentWidth lets longer labels spread out evenly on both sides.
        Text(
            text = stringResource(text),
            modifier = Modifier
                .width(22.dp)
                .wrapContentWidth(unbounded = true),
            color = Color(0xFF333333),
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun BackButton(modifier: Modifier = Modifier) {
    // The caller's clickable comes before the padding, so the whole padded area, status-bar inset
    // included, responds to taps.
    Image(
        painter = painterResource(id = R.drawable.back),
        contentDescription = stringResource(R.string.back),
        modifier = modifier
            .padding(horizontal = 23.dp, vertical = 20.dp)
            .windowInsetsPadding(
                insets = WindowInsets.statusBars
                    .only(WindowInsetsSides.Top)
            )
    )
}
