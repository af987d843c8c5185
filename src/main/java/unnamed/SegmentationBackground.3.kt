package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun Background(
    content: @Composable BoxScope.() -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showFirstBadge: Boolean = false,
    showSecondBadge: Boolean = false,
) {
    // The same 7 dp shape is shared by the selection border so both follow the same outline.
    val shape = RoundedCornerShape(7.dp)
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .then(
                if (selected) {
                    // The gradient is built once and reused across recompositions while the swatch
                    // stays selected.
                    val brush = remember {
                        Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFFECC1CE),
                                Color(0xFFDCC6E2),
                                Color(0xFFECC1CE),
                            ),
                        )
                    }
                    Modifier.border(
                        width = 2.dp,
                        brush = brush,
                        shape = shape,
                    )
                } else Modifier,
            )
            .padding(2.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize takes the outer box's size after its 2 dp padding, so the content sits
        // inside the border. Clipping at 5 dp, which is 7 dp minus that padding, keeps the inner
        // corners concentric with the border.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.TopStart,
            content = content,
        )
        // Both badges share the top-end corner and offset; when both are shown, the second is
        // drawn over the first.
        if (showFirstBadge) {
            Image(
                painter = painterResource(R.drawable.firstBadge),
                contentDescription = stringResource(R.string.badgeDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(6.dp, (-4).dp),
            )
        }
        if (showSecondBadge) {
            Image(
                painter = painterResource(R.drawable.secondBadge),
                contentDescription = stringResource(R.string.badgeDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(6.dp, (-4).dp),
            )
        }
    }
}

@Composable
fun Background(
    color: Color,
    selected: Boolean,
    showFirstBadge: Boolean,
    showSecondBadge: Boolean,
    modifier: Modifier = Modifier,
) {
    Background(
        modifier = modifier.then(
            // An unselected white swatch gets a thin grey outline
            if (!selected && color == Color.White) {
                // Padding before the border insets the grey outline 2 dp from the outer edge of
                // whatever the caller's modifier sizes.
                Modifier.padding(2.dp).border(
                    width = 1.dp,
                    color = Color(0x80999999),
                    shape = RoundedCornerShape(7.dp),
                )
            } else Modifier,
        ),
        selected = selected,
        showFirstBadge = showFirstBadge,
        showSecondBadge = showSecondBadge,
        content = { BoxBackground(color, this) },
    )
}

@Composable
fun BackgroundCategories(
    listState: LazyListState,
    items: List<IdentifiedListItem>,
    onItemClick: (IdentifiedListItem) -> Unit,
    selectedId: Long?,
    scrollToId: Long?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Brings the requested category into view, then reports that the scroll is done
    LaunchedEffect(listState, items, scrollToId, onScrolled) {
        // An empty list cannot contain the target, so the request stays pending until items
        // arrive.
        if (items.isEmpty()) return@LaunchedEffect
        val targetId = scrollToId ?: return@LaunchedEffect
        val target = items.indexOfFirst { it.id == targetId }
        // An unknown id leaves the request pending without calling onScrolled; the effect runs
        // again when items or scrollToId change.
        if (target == -1) return@LaunchedEffect
        listState.scrollItemIntoCenter(target)
        // Reached only after a matching item was found and the scroll call returned, so the caller
        // clears scrollToId only for a scroll that actually ran.
        onScrolled()
    }
    LazyRow(
        state = listState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
    ) {
        items(
            items = items,
        ) { item ->
            MarkedTabItem(
                modifier = Modifier.animateItem(),
                text = item.name,
                selected = item.id == selectedId,
                onClick = { onItemClick(item) },
            )
        }
    }
}

fun onCategoryClick(
    onAction: (SegmentationViewModel.Action) -> Unit,
    item: SegmentationViewModel.ViewState.TabItem,
) {
    onAction(SegmentationViewModel.Action.SelectCategory(item))
}

fun onBackgroundClick(
    onAction: (SegmentationViewModel.Action) -> Unit,
) {
    val item: SegmentationViewModel.ViewState.BackgroundItem.ColorItem? = null
    onAction(SegmentationViewModel.Action.SelectColor(item!!.color))
}

fun onBackgroundDismiss(
    onAction: (SegmentationViewModel.Action) -> Unit,
) {
    onAction(SegmentationViewModel.Action.DismissBackground)
}
