package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun moreEntriesItem(item: HomeItems.More, scope: LazyGridItemScope) {
    // Only Header items are accepted here; any other More subtype throws ClassCastException at
    // this cast.
    MoreTitle(
        text = (item as HomeItems.More.Header).title,
    )
}

@Composable
fun entry(label: String, entryText: String, modifier: Modifier = Modifier) {
    labeledEntry(
        label = label,
        content = {
            entryLabel(entryText)
        },
        modifier,
    )
}

fun smallLabel(arg: HomeItems.Small): Any {
    return "small"
}

@Composable
fun labeledEntry(label: String, content: @Composable () -> Unit, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.semantics(mergeDescendants = true) { }
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.White,
                        Color(0xFFF6F6F6)
                    )
                ),
                shape = RoundedCornerShape(10.dp)
            ),
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        // The content slot gets a fixed 28.dp square, pinned to the top-start corner.
        Box(
            modifier = Modifier.padding(horizontal = 11.dp)
                .size(28.dp),
            contentAlignment = Alignment.TopStart,
            content = { content() },
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = label,
            fontSize = 10.sp,
            color = Color(0xFF444444),
            modifier = Modifier.width(1.dp)
                .wrapContentWidth(unbounded = true),
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

fun fullLineSpan(scope: LazyGridItemSpanScope): GridItemSpan {
    // The item takes the whole row, whatever the grid's column count.
    return GridItemSpan(
        currentLineSpan = scope.maxLineSpan,
    )
}

@Composable
fun entryGroup(
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    title: String,
    onTopClick: () -> Unit,
    onBottomClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    imageListBar(
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
        title = title,
        onTopClick = onTopClick,
        onBottomClick = onBottomClick,
        modifier,
    )
}

fun fullLineSpanDefault(scope: LazyGridItemSpanScope): GridItemSpan {
    return GridItemSpan(
        currentLineSpan = scope.maxLineSpan,
    )
}

@Composable
fun pickLabel(label: String, modifier: Modifier = Modifier) {
    BannerImage(
        text = label,
        modifier = modifier,
    )
}

@Composable
fun lazyGridContent(
    index: Int,
    state: LazyGridState,
    list: List<Any>,
    isEnabled: Boolean,
    entries: List<Any>,
    onCardClicked: (Any) -> Unit,
    onNewCardClick: () -> Unit,
    onMoreBtnClick: () -> Unit,
    showEditDialog: Boolean,
    onAction: () -> Unit,
    fraction: Float,
    showMore: Boolean,
    modifier: Modifier = Modifier,
) {
    // Arguments are passed by position, so this order must match homeContent's parameters.
    // Adjacent callbacks and Booleans share types and would swap without a compile error.
    homeContent(
        index,
        state,
        list,
        isEnabled,
        entries,
        onCardClicked,
        onNewCardClick,
        onMoreBtnClick,
        showEditDialog,
        onAction,
        fraction,
        showMore,
        modifier,
    )
}
