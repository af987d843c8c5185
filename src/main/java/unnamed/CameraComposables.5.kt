package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvavan.riza.app.camera.CameraViewModel

/**
 * A single face color item with its title and optional badges.
 */
@Composable
fun FaceColor(
    imageUrl: String,
    title: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    isFree: Boolean = false,
    isPremium: Boolean = false
) {
    // The border is drawn only when selected; it does not change the tile's 62x78 layout size, so
    // selecting an item never shifts its neighbours.
    val borderModifier = if (selected) {
        Modifier.border(2.dp, Color.White, RoundedCornerShape(10.dp))
    } else {
        Modifier
    }
    Box(
        modifier = modifier
            .size(62.dp, 78.dp)
            .then(borderModifier),
        contentAlignment = Alignment.TopStart
    ) {
        // The image is inset 4dp inside the 10dp-radius border and clipped at 6dp (10 - 4 = 6), so
        // its corners follow the border's curve.
        ImageOrPag(
            imageUrl,
            Modifier
                .matchParentSize()
                .padding(4.dp)
                .clip(RoundedCornerShape(6.dp)),
            ContentScale.Crop
        )
        // Title at the bottom
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(4.dp)
                .padding(bottom = 2.dp),
            color = Color.White,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
        // Badges
        if (isFree) {
            Image(
                painter = drawableResource(R.drawable.freeBadge),
                contentDescription = stringResource(R.string.badgeDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 2.dp)
            )
        }
        // If isFree and isPremium are both true, both badges sit at the same TopEnd spot, and the
        // premium one is drawn later, so it covers the free one.
        if (isPremium) {
            Image(
                painter = drawableResource(R.drawable.premiumBadge),
                contentDescription = stringResource(R.string.badgeDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 2.dp)
            )
        }
    }
}

/**
 * Face reshape item for option 4.
 */
@Composable
private fun FaceReshapeItem(
    reshapeParams: CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape,
    enabled: Boolean,
    onClick: (Int) -> Unit,
    tabModeHolder: MutableIntState,
    scope: LazyItemScope
) {
    val isSelected = reshapeParams.selectedItem() == 4
    // The lambda is recreated only when onClick changes. It calls onClick(4) first, then sets the
    // tab mode to 7.
    val onCategoryClick = remember(onClick) {
        { onClick(4); tabModeHolder.setIntState(7) }
    }
    // The dot shows only for a value above zero; zero or negative shows none.
    faceReshapeItem(
        iconRes = R.drawable.faceReshapeIcon,
        labelRes = R.string.faceReshapeLabel,
        selected = isSelected,
        modifier = Modifier.clickable(enabled = enabled, onClick = onCategoryClick),
        showDot = reshapeParams.faceReshapeValue() > 0f,
    )
}

@Composable
fun FaceColorCollapseButton(modifier: Modifier = Modifier) {
    Image(
        painter = drawableResource(R.drawable.collapseIcon),
        contentDescription = stringResource(R.string.collapseDescription),
        modifier = modifier,
        colorFilter = ColorFilter.tint(Color.White)
    )
}

@Composable
fun FaceColorClear(modifier: Modifier = Modifier) {
    // Same 62x78 size and 4dp inset as FaceColor, so this tile lines up with the colour tiles.
    // ContentScale.None keeps the icon at its own size.
    Image(
        painter = drawableResource(R.drawable.clearIcon),
        contentDescription = stringResource(R.string.clearDescription),
        modifier = modifier
            .size(62.dp, 78.dp)
            .padding(4.dp)
            .background(Color(0xFF504F4F), RoundedCornerShape(6.dp)),
        contentScale = ContentScale.None
    )
}

/**
 * Face reshape item for option 5.
 */
@Composable
private fun FaceReshapeEntry(
    reshapeParams: CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape,
    enabled: Boolean,
    onClick: (Int) -> Unit,
    tabModeHolder: MutableIntState,
    scope: LazyItemScope
) {
    val isSelected = reshapeParams.selectedItem() == 5
    val onItemClick = remember(onClick) {
        { invokeAndReset(onClick, tabModeHolder) }
    }
    faceReshapeItem(
        iconRes = R.drawable.faceReshapeEntryIcon,
        labelRes = R.string.faceReshapeEntryLabel,
        selected = isSelected,
        modifier = Modifier.clickable(enabled = enabled, onClick = onItemClick),
        showDot = reshapeParams.faceReshapeEntryValue() > 0f,
    )
}

fun LazyListScope.FaceItemList(
    items: List<PageItem>,
    selectedId: Long?,
    onItemClick: (PageItem) -> Unit
) {
    // Item ids are used as lazy-list keys, so they must be unique within the list, or Compose
    // throws on the duplicate.
    items(
        items = items,
        key = { it.id },
        itemContent = SelectableDetailItemContent(items, selectedId, onItemClick)
    )
    // The placeholder is added only when the list is empty; otherwise only the items are shown.
    if (items.isEmpty()) {
        item { CameraComposableSingletons.PlaceholderText() }
    }
}
