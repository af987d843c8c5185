package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows the user sticker label followed by a 1×10dp divider. The 24dp leading and 8dp trailing
 * gaps are fixed.
 */
@Composable
internal fun UserStickerCategory(selected: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Spacer(modifier = Modifier.width(24.dp))

        filterCategoryItem(stringResource(R.string.userStickerCategory), selected)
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
 * Not composable itself; it adds one lazy item per sticker to the given scope, so call it only
 * from a lazy list's content block. An empty list adds nothing.
 */
internal fun prepareStickersList(
    list: List<CollageData.CollageMenu.CollageItem>,
    selectedItem: Long?,
    onItemSelect: (id: Long) -> Unit,
    scope: LazyListScope,
) {
    // Long presses are deliberately ignored; only a tap reports the sticker's id through
    // onItemSelect.
    scope.items(list) { item ->
        Stickers(
            item = item,
            onItemClick = onItemSelect,
            onLongClick = {},
        )
    }
}

@Composable
fun Filters(
    content: CollageData.CollageMenu.CollageContent,
    selectedId: Long?,
    onSelect: (id: Long) -> Unit,
    intensity: Float,
    onIntensityChange: (Float) -> Unit,
    onIntensityFinished: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole panel scrolls vertically, so the slider added at the bottom can still be reached
    // when the height is short.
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

            Image(
                painter = drawablePainter(R.drawable.filterIcon),
                contentDescription = stringResource(R.string.filterIconDescription),
                modifier = Modifier
                    .clickable(
                        onClick = { notifyCallback(onSelect) },
                    )
                    .padding(top = 1.dp),
            )

            Spacer(modifier = Modifier.width(18.dp))
            // A 1dp divider drawn in grey at 30% alpha. The 1dp bottom padding and the icon's 1dp
            // top padding nudge the two apart vertically.
            Box(
                modifier = Modifier
                    .padding(bottom = 1.dp)
                    .size(width = 1.dp, height = 10.13.dp)
                    .background(color = Color(0xFF979797).copy(alpha = 0.3f)),
            )
            Spacer(modifier = Modifier.width(12.dp))

            filterCategoryList(
                c = content.categories,
                onCategoryClick = content.onCategoryClick,
                selectedCategory = content.selectedCategory,
                onCategorySelect = content.onCategorySelect,
                selectedItem = content.selectedItem,
                onItemsLoad = content.onItemsLoad,
                modifier = Modifier
                    .weight(1f),
            )
        }

        Spacer(modifier = Modifier.height(14.dp))

        filterList(
            c = content.items,
            onItemsLoadMore = content.onItemsLoadMore,
            selectedId = selectedId,
            onSelect = onSelect,
            itemsKey = content.itemsKey,
            onItemsRefresh = content.onItemsRefresh,
            modifier = Modifier
                .fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(5.dp))

        // The intensity slider is shown only while a filter is selected and both lists have content.
        if (selectedId != null && content.categories.isNotEmpty() && content.items.isNotEmpty())
            // The start inset is 32dp (42 − 10) against 42dp at the end, so the slider sits 10dp
            // further left than it does right.
            FilterIntensitySlider(
                intensity = intensity,
                onIntensityChange = onIntensityChange,
                onIntensityFinished = onIntensityFinished,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 42.dp - (10.dp), end = 42.dp),
            )
    }
}
