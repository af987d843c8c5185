/*
 * Renders a list of enhancement work items as a three-column grid, grouped under date headers,
 * with overlays for processing and failed items, a dismissible local-storage warning, an
 * empty-state message and a delete confirmation dialog. Screen is the public entry point: it reads
 * WorkListViewModel.Screen state, sends user intents through onAction, and holds in local state
 * the item waiting for delete confirmation. buildGridItems turns each ScreenItem into either a
 * full-row date header or a work tile, and the tile's click behaviour depends on the item's
 * Action. A delete request starts from a long press or the failure overlay's icon, sets
 * selectedItem, and reaches onAction(Delete) only through DeleteDialog.
 */
package unnamed

import com.solvavan.riza.R

import android.text.format.DateUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.time.Instant
import java.time.Year
import java.time.ZoneId

/**
 * Has no click handling of its own; Screen adds the back action through the modifier it passes in.
 */
@Composable
private fun CloseButton(modifier: Modifier = Modifier) = Image(
    painter = drawableResource(R.drawable.close),
    modifier = modifier,
    contentDescription = stringResource(R.string.cancel),
)

/**
 * With usePlatformDefaultWidth off, the dialog content fills the window. Outside clicks are not
 * handled by the platform but by the full-size clickable Column, which calls onDismiss. A back
 * press still reaches onDismissRequest.
 */
@Composable
private fun DeleteDialog(onDismiss: () -> Unit, onDelete: () -> Unit) = Dialog(
    onDismissRequest = onDismiss,
    properties = DialogProperties(
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
    ),
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = onDismiss),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The two weights share the free vertical space so the card sits a little above centre,
        // with about 290 / (290 + 354) ≈ 45% of the leftover height above it.
        Spacer(modifier = Modifier.weight(290F))
        Column(
            modifier = Modifier
                .width(265.dp)
                .background(Color.White, RoundedCornerShape(11.dp))
                // Swallows clicks so they don't reach the dismissing background
                .clickable(onClick = { }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            Text(
                text = stringResource(R.string.deleteWorkTitle),
                color = Color(0xFF333333),
                fontSize = 13.sp,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.deleteWorkMessage),
                color = Color(0xFF333333),
                fontSize = 11.sp,
            )
            Spacer(modifier = Modifier.height(25.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    modifier = Modifier
                        .width(91.dp)
                        .border(1.dp, Color(0xFF999999), RoundedCornerShape(50))
                        .clickable(onClick = onDismiss)
                        .padding(vertical = 8.dp),
                    text = stringResource(R.string.cancel),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.width(22.dp))
                // Only calls onDelete; closing the dialog is the caller's job, and Screen does it
                // by clearing selectedItem.
                Text(
                    modifier = Modifier
                        .width(91.dp)
                        .background(Color(0xFFECC1CE), RoundedCornerShape(50))
                        .clickable(onClick = onDelete)
                        .padding(vertical = 8.dp),
                    text = stringResource(R.string.delete),
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(34.dp))
        }
        Spacer(modifier = Modifier.weight(354F))
    }
}

/**
 * The weights place the text about 252 / (252 + 454) ≈ 36% of the way down the free height instead
 * of centring it.
 */
@Composable
private fun EmptyMessage(modifier: Modifier = Modifier) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    Spacer(modifier = Modifier.weight(252F))
    Text(
        modifier = Modifier,
        text = stringResource(R.string.emptyWorkList),
        color = Color(0xFF999999),
        fontSize = 13.sp,
    )
    Spacer(modifier = Modifier.weight(454F))
}

/**
 * The vertical arrangement adds no row spacing, because each ListItem carries its own 12dp bottom
 * padding. The bottom content padding equals the navigation bar inset, so the last row can scroll
 * clear of the system bar.
 */
@Composable
private fun List(
    list: List<WorkListViewModel.Screen.ScreenItem>,
    onItemClick: (WorkItem) -> Unit,
    onItemDelete: (WorkItem) -> Unit,
    modifier: Modifier = Modifier,
) = LazyVerticalGrid(
    columns = GridCells.Fixed(3),
    modifier = modifier,
    contentPadding = PaddingValues(
        start = 20.dp,
        top = 0.dp,
        end = 20.dp,
        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
    ),
    horizontalArrangement = Arrangement.spacedBy(10.dp),
) { buildGridItems(list, onItemClick, onItemDelete) }

/**
 * Every grid item needs a unique key: "time:<millis>" for headers, the work id for tiles, and a
 * fixed string for the hint. Two Date entries with the same time, or two works with the same id,
 * would give duplicate keys, and the lazy grid rejects those. Stable keys also let animateItem
 * animate moves and removals.
 */
private fun LazyGridScope.buildGridItems(
    list: List<WorkListViewModel.Screen.ScreenItem>,
    onItemClick: (WorkItem) -> Unit,
    onItemDelete: (WorkItem) -> Unit,
) {
    list.forEach { screenItem ->
        when (screenItem) {
            is WorkListViewModel.Screen.ScreenItem.Date -> {
                val time = screenItem.time
                // maxLineSpan makes the header fill a whole row (three cells here), so the tiles
                // after it always start on a new row.
                item(key = "time:$time", span = { GridItemSpan(maxLineSpan) }) {
                    ListDate(screenItem.time, Modifier.animateItem())
                }
            }

            is WorkListViewModel.Screen.ScreenItem.Work -> {
                val workItem = screenItem.item
                item(key = workItem.id) {
                    // Interaction depends on the action. A Failure tile ignores taps and asks for
                    // deletion on long press or via its overlay icon. A Done tile opens on tap and
                    // asks for deletion on long press. A Processing tile has no click handler at
                    // all, so it cannot be opened or deleted.
                    when (val action = workItem.action) {
                        // The tile shows the result when afterPath is set, and otherwise falls
                        // back to beforePath.
                        WorkItem.Action.Failure -> ListItem(
                            uri = workItem.afterPath ?: workItem.beforePath,
                            modifier = Modifier
                                .animateItem()
                                .combinedClickable(
                                    onClick = { },
                                    onLongClick = { onItemDelete(workItem) },
                                ),
                        ) {
                            ListFailureOverlay(
                                onClick = { onItemDelete(workItem) },
                            )
                        }

                        WorkItem.Action.Done -> ListItem(
                            uri = workItem.afterPath ?: workItem.beforePath,
                            modifier = Modifier
                                .animateItem()
                                .combinedClickable(
                                    onClick = { onItemClick(workItem) },
                                    onLongClick = { onItemDelete(workItem) },
                                ),
                        )

                        is WorkItem.Action.Processing -> ListItem(
                            uri = workItem.afterPath ?: workItem.beforePath,
                            modifier = Modifier.animateItem(),
                            foregroundContent = {
                                ListProcessingOverlay(text = action.message)
                            },
                        )
                    }
                }
            }
        }
    }

    // The hint is appended as the last full-width row, and only when at least one entry exists.
    if (list.isNotEmpty())
        item(key = "long-press-to-delete-hint", span = { GridItemSpan(maxLineSpan) }) {
            LongPressToDeleteHint()
        }
}

/**
 * LocalContext is read outside remember because remember's calculation block cannot make
 * composable calls.
 */
@Composable
private fun ListDate(
    time: Long,
    modifier: Modifier = Modifier,
) = Text(
    modifier = modifier.padding(0.dp, 12.dp),
    text = run {
        val context = LocalContext.current
        // Keyed on time, so the formatted string is only rebuilt when the timestamp changes.
        remember(time) {
            // The year is taken in the device's default zone and compared with the current year. A
            // timestamp in the current year is formatted with FORMAT_SHOW_DATE alone, and any
            // other year adds FORMAT_SHOW_YEAR.
            Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).year.let {
                DateUtils.formatDateTime(
                    context,
                    time,
                    if (it == Year.now().value) DateUtils.FORMAT_SHOW_DATE
                    else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                )
            }
        }
    },
    color = Color(0xFF333333),
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
)

/**
 * The dim layer uses matchParentSize, so it follows the tile's size instead of adding its own.
 */
@Composable
private fun ListFailureOverlay(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.TopStart,
) {
    Column(
        modifier = Modifier
            .matchParentSize()
            .background(Color.Black.copy(alpha = 0.5F)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.enhancementFailed),
            color = Color.White,
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = stringResource(R.string.enhancementFailedDescription),
            color = Color.White.copy(alpha = 0.81F),
            fontSize = 10.sp,
        )
    }
    // Declared after the Column, so it is drawn above the dim layer and receives its own clicks.
    Image(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(8.dp)
            .clickable(
                onClick = onClick,
            ),
        painter = drawableResource(R.drawable.failureDelete),
        contentDescription = stringResource(R.string.deleteWork),
    )
}

/**
 * aspectRatio(.75F) gives a 3:4 width-to-height tile; for example, a 100dp-wide cell is about
 * 133dp tall. Padding comes before aspectRatio and clip, so the 12dp gap sits outside the rounded,
 * clipped image.
 */
@Composable
private fun ListItem(
    uri: String,
    modifier: Modifier = Modifier,
    foregroundContent: (@Composable () -> Unit)? = null,
) = Box(
    modifier = modifier
        .padding(bottom = 12.dp)
        .aspectRatio(.75F)
        .clip(RoundedCornerShape(8.dp)),
    contentAlignment = Alignment.TopStart,
) {
    ImageOrPag(
        url = uri,
        modifier = Modifier.matchParentSize(),
        scale = ContentScale.Crop,
    )
    // Invoked after the image, so any overlay is drawn on top of it.
    foregroundContent?.invoke()
}

@Composable
private fun ListProcessingOverlay(
    text: String?,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.5F)),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    Text(
        text = stringResource(R.string.processing),
        color = Color.White,
        fontSize = 12.sp,
    )
    // A null message shows only the "processing" label, with no spacer.
    if (text != null) {
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = text,
            color = Color.White.copy(alpha = 0.81F),
            fontSize = 10.sp,
        )
    }
}

@Composable
private fun LocalStorageWarning(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier
        .background(
            color = Color(0xFFF9F9F9),
            shape = RoundedCornerShape(4.dp)
        )
        .padding(12.dp, 9.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
) {
    // weight(1F) gives the text all the width the icon does not use, so long text wraps and the
    // close icon stays at the end of the row.
    Text(
        modifier = Modifier.weight(1F),
        text = stringResource(R.string.localStorageWarning),
        color = Color(0xFF999999),
        fontSize = 11.sp,
    )
    Spacer(modifier = Modifier.width(12.dp))
    Image(
        modifier = Modifier.clickable(
            onClick = onClick,
        ),
        painter = drawableResource(R.drawable.warningClose),
        contentDescription = stringResource(R.string.cancel),
    )
}

@Composable
private fun LongPressToDeleteHint(modifier: Modifier = Modifier) = Text(
    modifier = modifier,
    text = stringResource(R.string.longPressToDeleteHint),
    color = Color(0xFF999999),
    fontSize = 12.sp,
    textAlign = TextAlign.Center,
)

@Composable
private fun Title(modifier: Modifier = Modifier) = Text(
    modifier = modifier,
    text = stringResource(R.string.enhancementWorkListTitle),
    color = Color(0xFF333333),
    fontSize = 15.sp,
)

/**
 * Like CloseButton, this has no click of its own; Screen attaches the tooltip dialog toggle.
 */
@Composable
private fun TooltipButton(modifier: Modifier = Modifier) = Image(
    painter = drawableResource(R.drawable.tooltip),
    modifier = modifier,
    contentDescription = stringResource(R.string.tooltip),
)

@Composable
fun Screen(
    onBack: () -> Unit,
    home: WorkListViewModel.Screen,
    onAction: (WorkListViewModel.Action) -> Unit,
    onItemClick: (WorkItem) -> Unit,
    onMoreConfirm: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A non-null value means the delete dialog is showing for that item. It is kept with remember
    // only, not saved state.
    var selectedItem: WorkItem? by remember { mutableStateOf<WorkItem?>(null) }

    // The callback only forwards RefreshWork to onAction; when it is called is up to RefreshWork.
    RefreshWork {
        onAction(WorkListViewModel.Action.RefreshWork)
    }
    Column(
        modifier = modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            CloseButton(
                modifier = Modifier
                    .padding(16.dp, 11.dp)
                    .clickable(onClick = onBack),
            )
            Title(Modifier.align(Alignment.Center))
            // The tooltip button and its dialog exist only while home.home is non-null. Because
            // dialogVisible is remembered inside this block, the dialog state is dropped whenever
            // home.home becomes null.
            home.home?.let { info ->
                var dialogVisible by remember { mutableStateOf(false) }

                TooltipButton(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 18.dp)
                        .clickable(
                            onClick = { dialogVisible = true },
                        ),
                )
                // onConfirm only forwards moreUrl; it does not set dialogVisible back to false.
                if (dialogVisible) EnhancementMoreDialog(
                    fragmentName = info.tip,
                    onDismiss = { dialogVisible = false },
                    onConfirm = { onMoreConfirm(info.moreUrl) },
                )
            }
        }
        // Dismissing sends an action instead of hiding the row locally, so the warning disappears
        // only once the view model turns showLocalStorageWarning off.
        AnimatedVisibility(
            visible = home.showLocalStorageWarning,
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp, 8.dp),
        ) {
            LocalStorageWarning(
                onClick = { onAction(WorkListViewModel.Action.DismissLocalStorageWarning) },
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F),
        ) {
            // A null items list is drawn as an empty grid.
            List(
                home.items ?: emptyList(),
                onItemClick,
                { selectedItem = it },
                Modifier.matchParentSize(),
            )
            // The empty message needs items to be non-null and empty. With items null, neither
            // tiles nor the empty message appear.
            androidx.compose.animation.AnimatedVisibility(
                visible = home.items?.isEmpty() == true,
                modifier = Modifier.matchParentSize(),
            ) {
                EmptyMessage()
            }
        }
    }
    // Drawn outside the Column so the full-window dialog is not placed by the column layout.
    // onDelete reads selectedItem again at click time, sends Delete with its id, then clears it so
    // the dialog closes after a single delete.
    selectedItem?.let {
        DeleteDialog(
            onDismiss = { selectedItem = null },
            onDelete = {
                selectedItem?.let { item -> onAction(WorkListViewModel.Action.Delete(item.id)) }
                selectedItem = null
            },
        )
    }
}
