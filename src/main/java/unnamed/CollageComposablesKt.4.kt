package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

@Composable
fun StickerItem(imageUrl: String, showSpinner: Boolean, showPlaceholder: Boolean, showWhiteOverlay: Boolean, modifier: Modifier = Modifier, showLabel: Boolean = false, showSticker: Boolean = false) {
    Box(
        modifier = modifier.background(shape = RoundedCornerShape(6.dp), color = Color(0xFFE9E9E9)), contentAlignment = Alignment.Center
    ) {
        AndroidView(factory = { ctx ->
            AppCompatImageView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }, modifier = Modifier
            .matchParentSize()
            .padding(6.dp), update = { view ->
            Glide.with(view).load(imageUrl).c1(GlideRequestOptions.defaultOptions()).into(view)
        })
        AnimatedVisibility(
            visible = showSpinner,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(6.dp)),
            enter = fadeIn(),
            exit = fadeOut(),
            content = CollageComposableLambdas.spinnerLambda
        )
        // Same anchor and offset as the white overlay; the later child draws on top.
        AnimatedVisibility(
            visible = showPlaceholder,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 9.dp, y = -4.dp), content = CollageComposableLambdas.placeholderAltLambda
        )
        AnimatedVisibility(
            visible = showWhiteOverlay,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 9.dp, y = -4.dp),
            content = CollageComposableLambdas.whiteLambda
        )
        AnimatedVisibility(
            visible = showLabel,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
            content = CollageComposableLambdas.labelLambda
        )
        AnimatedVisibility(
            visible = showSticker,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 5.dp, y = -4.dp),
            enter = fadeIn(),
            exit = fadeOut(),
            content = CollageComposableLambdas.stickerLambda
        )
    }
}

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
    // Keyed on onLoadMore, so a new lambda instance replaces the saved scroll state; the initial
    // position comes from scrollToId.
    val listState = rememberSaveable(onLoadMore, saver = LazyListState.Saver) {
        findLazyListStateForId(categories, scrollToId)
    }
    // derivedStateOf limits updates to changes of the index itself, not every scroll pixel, so the
    // load-more effect restarts only when the index changes.
    val firstVisibleIndex by remember(listState) { derivedStateOf { getFirstVisibleListIndex(listState) } }
    // Holds the newest callback without restarting the effect when the caller passes a new lambda.
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    // Asks for more categories once the visible position gets close to the end of the list.
    LaunchedEffect(categories, firstVisibleIndex) {
        // With 40 categories (lastIndex 39), this asks for more once the first visible index
        // reaches 24. It runs again on every change to either key while still within 15, and never
        // for an empty list.
        if (categories.isNotEmpty() && categories.lastIndex - firstVisibleIndex <= 15) {
            currentOnLoadMore()
        }
    }
    val currentOnScrolledToId by rememberUpdatedState(onScrolledToId)
    // Keyed on categories too, so a scrollToId left unchanged by the caller repeats the scroll
    // whenever the list changes.
    LaunchedEffect(categories, scrollToId) {
        if (scrollToId == null) return@LaunchedEffect
        // indexOfFirst gives -1 when no category has this id.
        val index = categories.indexOfFirst { it.id == scrollToId }
        scrollItemIntoCenter(listState, index)
        currentOnScrolledToId()
    }
    // Excludes the row from system gestures so horizontal swipes scroll the list.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        buildStickerListItems(categories, selectedId, onCategoryClick, this)
    }
}
