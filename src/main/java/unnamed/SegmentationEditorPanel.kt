package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.solvavan.riza.R
import unnamed.SegmentationViewModel.Action

/**
 * The cutout editor's bottom panel: the tabs (the cut-out itself, its outline), and on the
 * outline tab the outline brushes, their size, the eyedropper and the button that adds the
 * outline.
 */
@Composable
fun Segmentation(
    state: SegmentationViewModel.ScreenState,
    startAddBoundary: () -> Unit,
    onSelected: (BrushEntity) -> Unit,
    modifier: Modifier = Modifier,
) {
    val boundary = state.boundaryDetection
    // The host lays the panel over the whole screen: it stands at the bottom, the photo above it shows.
    Box(modifier, contentAlignment = Alignment.BottomCenter) {
        Column(Modifier.fillMaxWidth().background(Color.White)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                listOf(R.string.cutout_shape, R.string.cutout_stroke).forEachIndexed { tab, title ->
                    Text(
                        stringResource(title),
                        color = if (state.tab == tab) Color.Black else Color.Gray,
                        modifier = Modifier
                            .clickable { state.onAction(Action.ChangeTab(tab)) }
                            .padding(12.dp)
                    )
                }
            }
            if (state.tab != 1) return@Column
            val listState = rememberLazyListState()
            // A brush picked elsewhere (or restored) is scrolled into view once.
            LaunchedEffect(boundary.scrollTo, boundary.brushes) {
                val index = boundary.brushes.indexOfFirst { it.id == boundary.scrollTo }
                if (index >= 0) {
                    listState.animateScrollToItem(index)
                    state.onAction(Action.BrushAction.BrushScrolled)
                }
            }
            // The next page loads when the last brush comes into view.
            LaunchedEffect(listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index, boundary.brushes.size) {
                val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return@LaunchedEffect
                if (last >= boundary.brushes.size - 1) boundary.onLoadMoreBrushes()
            }
            LazyRow(state = listState, modifier = Modifier.fillMaxWidth()) {
                // Each brush is drawn by the row item (a built-in icon or the preview).
                val content = LazyItemRowContent(boundary.brushes, onSelected, boundary.selection)
                items(boundary.brushes.size, key = { boundary.brushes[it].id }) { index -> content.renderItem(this, index) }
            }
            Slider(
                value = boundary.brushSize,
                onValueChange = { state.onAction(Action.BrushAction.ChangeBrushSize(it)) },
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.eyedropper),
                    color = if (boundary.usingEyedropper) Color.Black else Color.Gray,
                    modifier = Modifier
                        .clickable { state.onAction(Action.BrushAction.ToggleEyedropper(!boundary.usingEyedropper)) }
                        .padding(12.dp)
                )
                Text(
                    stringResource(R.string.done),
                    modifier = Modifier.clickable(onClick = startAddBoundary).padding(12.dp)
                )
            }
        }
    }
}

/** A built-in brush of [LazyItemRowContent]: its icon, framed when [selected]. */
@Composable
fun BrushLocalItemEntry(@DrawableRes icon: Int, selected: Boolean, modifier: Modifier) {
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = modifier
            .padding(6.dp)
            .size(56.dp)
            .border(2.dp, if (selected) Color.Black else Color.Transparent)
    )
}

/**
 * A server brush of [LazyItemRowContent]: its preview, framed when [selected]; a locked one carries
 * the rewarded ad's badge when an ad unlocks it ([adLocked]), else the pro badge ([proLocked]).
 */
@Composable
fun BrushRemoteItemEntry(url: String, selected: Boolean, modifier: Modifier, adLocked: Boolean, proLocked: Boolean) {
    Box(
        modifier
            .padding(6.dp)
            .size(56.dp)
            .border(2.dp, if (selected) Color.Black else Color.Transparent)
    ) {
        Image(painter = rememberAsyncImagePainter(url), contentDescription = null, modifier = Modifier.fillMaxSize())
        if (adLocked || proLocked) {
            Image(
                painter = painterResource(if (adLocked) R.drawable.ic_lock_ad else R.drawable.ic_lock_pro),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd).size(16.dp)
            )
        }
    }
}
